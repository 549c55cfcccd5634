/*
 * Collects an Operation's label and transform and produces Operations from them. The values come
 * either from wire data through parseFields or from another Operation through mergeFrom. bits
 * records which fields were received, and buildPartial passes that on, so an Operation writes only
 * those fields. A later label overwrites an earlier one, while a repeated transform is merged into
 * the current one both when parsing and when merging. clear resets each field together with its
 * bit.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.Collections;

/**
 * Builder for Operation. Bit 0x1 marks label and 0x2 transform; buildPartial() copies them one for one into
 * Operation's bits.
 */
public final class OperationBuilder
        extends GeneratedMessageLiteBuilder {
    private int bits;
    /**
     * Holds a String from mergeFrom or whatever input.readBytes() returns while parsing.
     */
    private Object label = "";
    private Metadata transform = Metadata.getDefaultInstance();

    OperationBuilder() {
    }

    private OperationBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
            // 0 ends the input, 10 is field 1 and 18 is field 2, both length-delimited.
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
                case 10: {
                    bits |= 0x1;
                    // Stores the raw bytes, which Operation decodes lazily. If the label appears
                    // twice in the input, the last one wins.
                    label = input.readBytes();
                    break;
                }
                case 18: {
                    // A repeated transform merges into the one already read.
                    MetadataBuilder builder = Metadata.newBuilder();
                    if ((bits & 0x2) == 0x2) {
                        // At the start the transform is the default instance with the bit clear,
                        // so there is nothing to merge.
                        builder.mergeFrom(transform);
                    }
                    readMessage(input, builder, extensionRegistry);
                    transform = builder.buildPartial();
                    // No break is needed because this is the last case, so the loop reads the next
                    // tag.
                    bits |= 0x2;
                }
            }
        }
    }

    static OperationBuilder create() {
        return new OperationBuilder();
    }

    /**
     * A set label overwrites; a set transform merges into a non-default one. The default instance,
     * matched by reference, changes nothing.
     */
    public final OperationBuilder mergeFrom(Operation operation) {
        if (operation == Operation.getDefaultInstance()) {
            return this;
        }
        if (operation.hasLabel()) {
            // Takes the decoded String rather than the source's raw bytes.
            label = operation.getLabel();
            bits |= 0x1;
        }
        if (operation.hasTransform()) {
            Metadata other = operation.getTransform();
            // If the current transform is the default instance, even with the bit set, the
            // incoming one replaces it instead of being merged.
            if (((bits & 0x2) == 0x2) && (transform != Metadata.getDefaultInstance())) {
                transform = Metadata.newBuilderFrom(transform).mergeFrom(other).buildPartial();
            } else {
                transform = other;
            }
            bits |= 0x2;
        }
        return this;
    }

    @Override
    public final Operation build() {
        Operation result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return result;
    }

    @Override
    public final Operation buildPartial() {
        Operation result = new Operation();
        int i = bits;
        int j = 0;
        if ((i & 0x1) == 1) {
            j |= 1;
        }
        // Values are copied even when their bits are clear. The Operation then holds them but
        // neither reports nor writes them.
        result.label = label;
        if ((i & 0x2) == 2) {
            j |= 2;
        }
        result.transform = transform;
        result.bits = j;
        return result;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFields(input, extensionRegistry);
    }

    @Override
    public final GeneratedMessageLiteBuilder clone() {
        // Builds a snapshot and merges it into a fresh builder, so only set fields carry over.
        return new OperationBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear() {
        super.clear();
        // Restores the same starting values as a new builder.
        label = "";
        bits &= ~0x1;
        transform = Metadata.getDefaultInstance();
        bits &= ~0x2;
        return this;
    }
}
