/*
 * Holds a single float and its set bit while a Scale message is assembled from setScale, from
 * another Scale via mergeFrom, or from wire input via parseFields. buildPartial copies both into
 * Scale's scale and bitField0. MetadataBuilder uses it to parse and merge its overlay field.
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
 * Builder for Scale with a single float value, where bit 0x1 marks it as set.
 */
public final class ScaleBuilder
        extends GeneratedMessageLiteBuilder {
    private int bits;
    private float scale;

    ScaleBuilder() {
    }

    /**
     * Reads until tag 0 or a tag skipField rejects, and a repeated tag 13 keeps the last value. No
     * extension registry is passed in.
     */
    private ScaleBuilder parseFields(CodedInputStream input) throws IOException {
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
                // Tag 13 is field 1 with the 32-bit wire type. The raw bits are reinterpreted as a
                // float, not converted numerically.
                case 13:
                    bits |= 0x1;
                    // Example: the fixed32 value 0x3F800000 becomes 1.0F, and 0x40000000 becomes
                    // 2.0F.
                    scale = Float.intBitsToFloat(input.readFixed32());
            }
        }
    }

    static ScaleBuilder createBuilder() {
        return new ScaleBuilder();
    }

    /**
     * Only a set value overwrites; an unset one leaves this builder's scale and bit alone.
     */
    public final ScaleBuilder mergeFrom(Scale other) {
        if (other == Scale.getDefaultInstance()) {
            return this;
        }
        if (other.hasScale()) {
            setScale(other.getScale());
        }
        return this;
    }

    /**
     * No range check: any float, NaN included, is stored and marked set.
     */
    public final ScaleBuilder setScale(float value)
    {
        bits |= 0x1;
        scale = value;
        return this;
    }

    @Override
    public final Scale build()
    {
        Scale result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return result;
    }

    @Override
    public final Scale buildPartial()
    {
        Scale result = new Scale();
        int i = bits;
        int j = 0;
        // bits only ever holds 0x1, so j ends as 0 or 1.
        if ((i & 0x1) == 1) {
            j |= 1;
        }
        // Copied even when unset, so an unset Scale reads whatever the builder held, 0.0 after
        // clear().
        result.scale = scale;
        result.bitField0 = j;
        return result;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
        return parseFields(input);
    }

    @Override
    public final GeneratedMessageLiteBuilder clone()
    {
        // An unset value is not copied over, but this builder then holds 0.0F as well, since only
        // setScale and parsing change scale and both set the bit.
        return new ScaleBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear()
    {
        super.clear();
        scale = 0.0F;
        // ~0x1 clears the set bit.
        bits &= ~0x1;
        return this;
    }
}
