package com.appspot.swisscodemonkeys.warp.deform;

/**
 * Builder for Scale with a single float value, where bit 0x1 marks it as set.
 */
public final class ScalarBuilder
        extends com.google.a.f {
    private int bits;
    private float value;

    ScalarBuilder() {
    }

    private ScalarBuilder parseFields(com.google.a.e input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!input.b(tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 13 is field 1 with the 32-bit wire type. The raw bits are reinterpreted as a
                // float, not converted numerically.
                case 13:
                    bits |= 0x1;
                    value = Float.intBitsToFloat(input.i());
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
    public final Scale c()
    {
        Scale localF = b();
        if (!localF.isInitialized()) {
            throw new com.google.a.b_2();
        }
        return localF;
    }

    @Override
    public final Scale b()
    {
        Scale localF = new Scale();
        int i = bits;
        int j = 0;
        if ((i & 0x1) == 1) {
            j |= 1;
        }
        // Copied even when unset, so an unset Scale reads whatever the builder held, 0.0 after
        // e().
        localF.scale = value;
        localF.bitField0 = j;
        return localF;
    }

    @Override
    public final com.google.a.g a(com.google.a.e input, com.google.a.r extensionRegistry)
    {
        return parseFields(input);
    }

    @Override
    public final com.google.a.h b_4(com.google.a.e input, com.google.a.r extensionRegistry)
    {
        return parseFields(input);
    }

    @Override
    public final com.google.a.f clone()
    {
        return new ScalarBuilder().mergeFrom(b());
    }

    @Override
    public final com.google.a.f e()
    {
        super.e();
        value = 0.0F;
        // -2 is ~0x1, which clears the set bit.
        bits &= -2;
        return this;
    }
}
