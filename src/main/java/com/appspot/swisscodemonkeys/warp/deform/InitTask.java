package com.appspot.swisscodemonkeys.warp.deform;

/**
 * Builder for Operation. Bit 0x1 marks label and 0x2 transform; b() copies them one for one into
 * Operation's bits.
 */
public final class InitTask
        extends com.google.a.f {
    private int bits;
    /**
     * Holds a String from mergeFrom or whatever input.f() returns while parsing.
     */
    private Object label = "";
    private Metadata transform = Metadata.getDefaultInstance();

    InitTask() {
    }

    private InitTask parseFields(com.google.a.e input, com.google.a.r extensionRegistry) {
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
                case 10: {
                    bits |= 0x1;
                    label = input.f();
                    break;
                }
                case 18: {
                    // A repeated transform merges into the one already read.
                    OperationBuilder builder = Metadata.newBuilder();
                    if ((bits & 0x2) == 2) {
                        builder.mergeFrom(transform);
                    }
                    input.a(builder, extensionRegistry);
                    transform = builder.b();
                    bits |= 0x2;
                }
            }
        }
    }

    static InitTask create() {
        return new InitTask();
    }

    /**
     * A set label overwrites; a set transform merges into a non-default one. The default instance,
     * matched by reference, changes nothing.
     */
    public final InitTask mergeFrom(Operation paramA) {
        if (paramA == Operation.getDefaultInstance()) {
            return this;
        }
        if (paramA.hasLabel()) {
            label = paramA.getLabel();
            bits |= 0x1;
        }
        if (paramA.hasTransform()) {
            Metadata other = paramA.getTransform();
            if (((bits & 0x2) == 2) && (transform != Metadata.getDefaultInstance())) {
                transform = Metadata.newBuilderFrom(transform).mergeFrom(other).b();
            } else {
                transform = other;
            }
            bits |= 0x2;
        }
        return this;
    }

    @Override
    public final Operation c() {
        Operation result = b();
        if (!result.isInitialized()) {
            throw new com.google.a.b_2();
        }
        return result;
    }

    @Override
    public final Operation b() {
        Operation result = new Operation();
        int i = bits;
        int j = 0;
        if ((i & 0x1) == 1) {
            j |= 1;
        }
        result.label = label;
        if ((i & 0x2) == 2) {
            j |= 2;
        }
        result.transform = transform;
        result.bits = j;
        return result;
    }

    @Override
    public final com.google.a.g a(com.google.a.e input, com.google.a.r extensionRegistry) {
        return parseFields(input, extensionRegistry);
    }

    @Override
    public final com.google.a.h b_4(com.google.a.e input, com.google.a.r extensionRegistry) {
        return parseFields(input, extensionRegistry);
    }

    @Override
    public final com.google.a.f clone() {
        return new InitTask().mergeFrom(b());
    }

    @Override
    public final com.google.a.f e() {
        super.e();
        label = "";
        bits &= -2;
        transform = Metadata.getDefaultInstance();
        bits &= -3;
        return this;
    }
}
