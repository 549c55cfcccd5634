package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.a.MessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for CommandList. Bit 0x1 means commands is this builder's own ArrayList and may be
 * changed in place; bit 0x2 means the same for transforms. With a bit clear, the list may be
 * empty, shared with a CommandList, or unmodifiable, and it is copied before the first add.
 */
public final class CommandListBuilder
        extends GeneratedMessageLiteBuilder {
    private int bits;
    private List commands = Collections.emptyList();
    private List transforms = Collections.emptyList();

    CommandListBuilder() {
    }

    // Builds a parsed message; an uninitialized result is reported as a parse error.
    static CommandList buildParsed(CommandListBuilder builder) throws InvalidProtocolBufferException {
        CommandList localH = builder.buildCommandList();
        if (!localH.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList()).asInvalidProtocolBufferException();
        }
        return localH;
    }

    private CommandListBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1. Each occurrence parses one WarpPoint and appends it, so wire
                // order is kept.
                case 10: {
                    DeformBuilder builder = WarpPoint.newBuilder();
                    readMessage(input, builder, extensionRegistry);
                    WarpPoint localE1 = builder.buildPartial();
                    if (localE1 == null) {
                        throw new NullPointerException();
                    }
                    ensureCommandsMutable();
                    commands.add(localE1);
                    break;
                }
                // Tag 18 is field 2, appended to transforms in the same way.
                case 18: {
                    OperationBuilder builder = Metadata.newBuilder();
                    readMessage(input, builder, extensionRegistry);
                    Metadata localC1 = builder.buildPartial();
                    if (localC1 == null) {
                        throw new NullPointerException();
                    }
                    ensureTransformsMutable();
                    transforms.add(localC1);
                }
            }
        }
    }

    static CommandListBuilder create() {
        return new CommandListBuilder();
    }

    /**
     * Copies at most once, until mergeFrom, buildCommandList or clear() clears the bit again.
     */
    private void ensureCommandsMutable() {
        if ((bits & 0x1) != 1) {
            commands = new ArrayList(commands);
            bits |= 1;
        }
    }

    private void ensureTransformsMutable() {
        if ((bits & 0x2) != 2) {
            transforms = new ArrayList(transforms);
            bits |= 2;
        }
    }

    public final CommandListBuilder mergeFrom(CommandList paramH) {
        if (paramH == CommandList.getDefaultInstance()) {
            return this;
        }
        // An empty list on the other side changes nothing.
        if (!paramH.commands.isEmpty()) {
            if (commands.isEmpty()) {
                // Takes the other list by reference instead of copying it. Clearing bit 0x1 forces
                // a copy before any later add, so the source message's list is not changed.
                commands = paramH.commands;
                bits &= -2;
            } else {
                ensureCommandsMutable();
                // Appends after the existing entries, so this builder's entries come first.
                commands.addAll(paramH.commands);
            }
        }
        if (!paramH.transforms.isEmpty()) {
            if (transforms.isEmpty()) {
                transforms = paramH.transforms;
                bits &= -3;
            } else {
                ensureTransformsMutable();
                transforms.addAll(paramH.transforms);
            }
        }
        return this;
    }

    /**
     * Wraps owned lists as unmodifiable and gives up ownership, so the built message shares the
     * list and a later add copies first. Two calls in a row return messages sharing one list.
     */
    final CommandList buildCommandList() {
        CommandList localH = new CommandList();
        if ((bits & 0x1) == 1) {
            commands = Collections.unmodifiableList(commands);
            bits &= -2;
        }
        localH.commands = commands;
        if ((bits & 0x2) == 2) {
            transforms = Collections.unmodifiableList(transforms);
            bits &= -3;
        }
        localH.transforms = transforms;
        return localH;
    }

    @Override
    public final CommandList build()
    {
        CommandList localH = buildCommandList();
        if (!localH.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return localH;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
        return parseFields(input, extensionRegistry);
    }

    @Override
    public final MessageLite buildPartial()
    {
        return buildCommandList();
    }

    @Override
    public final GeneratedMessageLiteBuilder clone()
    {
        // The clone starts out sharing this builder's lists and copies them on its first add.
        return new CommandListBuilder().mergeFrom(buildCommandList());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear()
    {
        super.clear();
        commands = Collections.emptyList();
        bits &= -2;
        transforms = Collections.emptyList();
        bits &= -3;
        return this;
    }
}
