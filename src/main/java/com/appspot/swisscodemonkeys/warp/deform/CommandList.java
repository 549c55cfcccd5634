package com.appspot.swisscodemonkeys.warp.deform;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Message holding repeated WarpPoint commands (field 1) and repeated Metadata transforms (field
 * 2). Builders always set both lists, leaving them empty when none were given.
 */
public final class CommandList
        extends com.google.a.t {
    private static final CommandList DEFAULT_INSTANCE = new CommandList('\0');
    List commands;
    List transforms;
    private byte initialized = -1;
    private int size = -1;

    static {
        DEFAULT_INSTANCE.commands = Collections.emptyList();
        DEFAULT_INSTANCE.transforms = Collections.emptyList();
    }

    CommandList() {
        this((byte) 0);
    }

    private CommandList(byte unused) {
    }

    // Used only for the shared default instance.
    private CommandList(char unused) {
        super((byte) 0);
    }

    public static CommandList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned as held. When built by CommandListBuilder, it is unmodifiable or shared with a
     * builder, so callers must not change it.
     */
    public final List getCommandsList() {
        return commands;
    }

    public final List getTransformsList() {
        return transforms;
    }

    public final boolean isInitialized() {
        byte b = initialized;
        if (b != -1) {
            if (b == 1) {
                return true;
            }
            return false;
        }
        initialized = 1;
        return true;
    }

    @Override
    public final void a(com.google.a.d output)
            throws IOException {
        g();
        int i = 0;
        // Writes each entry as its own field-1 record, all commands before any transforms, so
        // order within each list survives a round trip.
        while (i < commands.size()) {
            output.a(1, (com.google.a.j) commands.get(i));
            i++;
        }
        i = 0;
        while (i < transforms.size()) {
            output.a(2, (com.google.a.j) transforms.get(i));
            i++;
        }
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final int g() {
        // Cached after the first call, which relies on both lists staying fixed from then on.
        int i = size;
        if (i == -1) {
            int j = 0;
            i = 0;
            while (i < commands.size()) {
                j += com.google.a.d.b(1, (com.google.a.j) commands.get(i));
                i++;
            }
            i = 0;
            while (i < transforms.size()) {
                j += com.google.a.d.b(2, (com.google.a.j) transforms.get(i));
                i++;
            }
            size = j;
            i = j;
        }
        return i;
    }

    /**
     * Goes through buildParsed, so an uninitialized result surfaces as com.google.a.q.
     */
    public static CommandList parseFrom(InputStream input)
            throws com.google.a.q {
        return CommandListBuilder.buildParsed((CommandListBuilder) newBuilder().a(input));
    }

    public static CommandListBuilder newBuilder() {
        return CommandListBuilder.create();
    }

    @Override
    public final com.google.a.g h() {
        return newBuilder().mergeFrom(this);
    }
}
