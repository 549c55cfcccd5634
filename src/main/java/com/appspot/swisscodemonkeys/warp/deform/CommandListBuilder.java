/*
 * Gathers a CommandList's two repeated fields, either by parsing wire data through
 * mergeFrom(CodedInputStream) or by merging existing messages, and produces messages from them.
 * bits tells which lists this builder owns as private ArrayLists: 0x1 for commands and 0x2 for
 * transforms. While a bit is clear, that list may be a shared empty list or another message's
 * list, so ensureCommandsMutable or ensureTransformsMutable must copy it before any add.
 * buildCommandList freezes owned lists, clears the bits and hands the same lists to the new
 * message, so later additions copy again rather than altering a built message.
 */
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

public final class CommandListBuilder
        extends GeneratedMessageLiteBuilder {
    private int bits;
    private List commands = Collections.emptyList();
    private List transforms = Collections.emptyList();

    CommandListBuilder() {
    }

    // Builds a parsed message; an uninitialized result is reported as a parse error.
    static CommandList buildParsed(CommandListBuilder builder) throws InvalidProtocolBufferException {
        // Converts the unchecked uninitialized error into an InvalidProtocolBufferException, so
        // parse callers deal with one checked type.
        CommandList result = builder.buildCommandList();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList()).asInvalidProtocolBufferException();
        }
        return result;
    }

    private CommandListBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
            // readTag returns 0 at end of input. A tag is the field number shifted left by 3, ORed
            // with the wire type, so 10 is field 1 and 18 is field 2, both length-delimited.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // skipField returns false on an end-group tag, which ends this message. Other
                    // unknown fields are dropped, not kept.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    WarpPointBuilder builder = WarpPoint.newBuilder();
                    readMessage(input, builder, extensionRegistry);
                    // buildPartial skips the nested message's initialization check.
                    WarpPoint command = builder.buildPartial();
                    if (command == null) {
                        throw new NullPointerException();
                    }
                    // The list may still be unmodifiable or shared, so it is made private before
                    // the add.
                    ensureCommandsMutable();
                    commands.add(command);
                    break;
                }
                case 18: {
                    MetadataBuilder builder = Metadata.newBuilder();
                    readMessage(input, builder, extensionRegistry);
                    Metadata transform = builder.buildPartial();
                    if (transform == null) {
                        throw new NullPointerException();
                    }
                    ensureTransformsMutable();
                    // No break is needed because this is the last case: control leaves the switch,
                    // and the loop reads the next tag.
                    transforms.add(transform);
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
        // Example: bits 2 gives 2 & 1 = 0, so the list is copied and bits becomes 3.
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

    public final CommandListBuilder mergeFrom(CommandList other) {
        // Reference comparison, so an equal but distinct empty message goes through the normal
        // checks, which also leave the lists unchanged.
        if (other == CommandList.getDefaultInstance()) {
            return this;
        }
        if (!other.commands.isEmpty()) {
            if (commands.isEmpty()) {
                // Shares the other message's list without copying and clears the bit, so the next
                // add copies it rather than writing into that message.
                commands = other.commands;
                bits &= ~0x1;
            } else {
                ensureCommandsMutable();
                commands.addAll(other.commands);
            }
        }
        if (!other.transforms.isEmpty()) {
            if (transforms.isEmpty()) {
                transforms = other.transforms;
                bits &= ~0x2;
            } else {
                ensureTransformsMutable();
                transforms.addAll(other.transforms);
            }
        }
        return this;
    }

    final CommandList buildCommandList() {
        CommandList result = new CommandList();
        // After wrapping, the bit is cleared so a later add copies the view into a new ArrayList,
        // while the built message keeps the view.
        if ((bits & 0x1) == 0x1) {
            commands = Collections.unmodifiableList(commands);
            bits &= ~0x1;
        }
        result.commands = commands;
        if ((bits & 0x2) == 0x2) {
            transforms = Collections.unmodifiableList(transforms);
            bits &= ~0x2;
        }
        result.transforms = transforms;
        return result;
    }

    @Override
    public final CommandList build()
    {
        CommandList result = buildCommandList();
        if (!result.isInitialized()) {
            // Unlike buildParsed, this throws the unchecked exception, with an empty list of
            // missing fields.
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return result;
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
        // Building the snapshot also freezes this builder's lists. Both builders then share them,
        // and each copies on its own next add.
        return new CommandListBuilder().mergeFrom(buildCommandList());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear()
    {
        super.clear();
        // Previously built messages keep their lists; only this builder returns to its starting
        // state.
        commands = Collections.emptyList();
        bits &= ~0x1;
        transforms = Collections.emptyList();
        bits &= ~0x2;
        return this;
    }
}
