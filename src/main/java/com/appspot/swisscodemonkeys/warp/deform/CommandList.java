/*
 * Holds a protocol buffer lite message with two repeated message fields: commands as field 1 and
 * transforms as field 2. CommandListBuilder fills the package-private list fields directly.
 * parseFrom runs a builder's stream mergeFrom and then buildParsed. getSerializedSize caches its
 * total, and writeTo calls it before writing anything. CommandListBuilder.mergeFrom recognises the
 * shared default instance, which has empty lists, by reference and treats it as a no-op.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class CommandList
        extends GeneratedMessageLite {
    private static final CommandList DEFAULT_INSTANCE = new CommandList('\0');
    /**
     * Package-private so CommandListBuilder can assign them. They stay null until assigned, so a
     * CommandList from the no-arg constructor needs both set before any getter, size or write
     * call.
     */
    List commands;
    List transforms;
    /**
     * Memo: -1 means not yet checked, 1 means initialized, and any other value means not.
     */
    private byte initialized = -1;
    /**
     * -1 means not yet computed. Once cached, the value is never reset, so the lists must not
     * change after the first size call.
     */
    private int size = -1;

    static {
        // Empty lists give the default instance zero elements instead of null lists.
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
        // No field is checked, so the first call stores 1 and every call returns true.
        initialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Computes and caches the size before any bytes are written.
        getSerializedSize();
        int i = 0;
        while (i < commands.size()) {
            // Elements go out in list order, and all commands are written before any transform.
            writeMessage(output, 1, (MessageLite) commands.get(i));
            i++;
        }
        i = 0;
        while (i < transforms.size()) {
            writeMessage(output, 2, (MessageLite) transforms.get(i));
            i++;
        }
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final int getSerializedSize() {
        int i = size;
        if (i == -1) {
            int j = 0;
            i = 0;
            while (i < commands.size()) {
                // For example, two commands of 7 bytes each and no transforms give 14.
                j += computeMessageSize(1, (MessageLite) commands.get(i));
                i++;
            }
            i = 0;
            while (i < transforms.size()) {
                j += computeMessageSize(2, (MessageLite) transforms.get(i));
                i++;
            }
            size = j;
            i = j;
        }
        return i;
    }

    /**
     * Goes through buildParsed, so an uninitialized result surfaces as InvalidProtocolBufferException.
     */
    public static CommandList parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return CommandListBuilder.buildParsed((CommandListBuilder) newBuilder().mergeFrom(input));
    }

    public static CommandListBuilder newBuilder() {
        return CommandListBuilder.create();
    }

    @Override
    public final MessageLiteBuilder toBuilder() {
        // The new builder's lists are empty, so mergeFrom shares this message's lists instead of
        // copying them.
        return newBuilder().mergeFrom(this);
    }
}
