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
public final class ScalarBuilder
        extends GeneratedMessageLiteBuilder {
    private int bits;
    private float value;

    ScalarBuilder() {
    }

    private ScalarBuilder parseFields(CodedInputStream input) throws IOException {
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
                    value = Float.intBitsToFloat(input.readFixed32());
            }
        }
    }

    static ScalarBuilder createBuilder() {
        return new ScalarBuilder();
    }

    /**
     * Only a set value overwrites; an unset one leaves this builder's value and bit alone.
     */
    public final ScalarBuilder mergeFrom(Scale paramF) {
        if (paramF == Scale.getDefaultInstance()) {
            return this;
        }
        if (paramF.hasScale()) {
            setValue(paramF.getScale());
        }
        return this;
    }

    public final ScalarBuilder setValue(float paramFloat)
    {
        bits |= 0x1;
        value = paramFloat;
        return this;
    }

    @Override
    public final Scale build()
    {
        Scale localF = buildPartial();
        if (!localF.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return localF;
    }

    @Override
    public final Scale buildPartial()
    {
        Scale localF = new Scale();
        int i = bits;
        int j = 0;
        if ((i & 0x1) == 1) {
            j |= 1;
        }
        // Copied even when unset, so an unset Scale reads whatever the builder held, 0.0 after
        // clear().
        localF.scale = value;
        localF.bitField0 = j;
        return localF;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
        return parseFields(input);
    }

    @Override
    public final GeneratedMessageLiteBuilder clone()
    {
        return new ScalarBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear()
    {
        super.clear();
        value = 0.0F;
        // -2 is ~0x1, which clears the set bit.
        bits &= -2;
        return this;
    }
}
