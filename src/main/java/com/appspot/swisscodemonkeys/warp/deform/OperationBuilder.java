package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.Collections;

/**
 * Builder for Metadata. Bit 0x1 marks origin, 0x2 target, 0x4 mode, 0x8 index, 0x10 label and 0x20
 * scalar; buildPartial() copies these one for one into Metadata's bitField0.
 */
public final class OperationBuilder
        extends GeneratedMessageLiteBuilder {
    private int bits;
    private Bounds origin = Bounds.getDefaultInstance();
    private Bounds target = Bounds.getDefaultInstance();
    private int mode;
    private int index;
    /**
     * Held as Object: setLabel stores a String, while parsing stores whatever input.readBytes() returns.
     */
    private Object label = "";
    private Scale scalar = Scale.getDefaultInstance();

    OperationBuilder() {
    }

    private OperationBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
            // Each tag is field number times 8 plus wire type: 10 is field 1 with type 2, and 24
            // is field 3 with type 0. A tag of 0 ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // A false result ends parsing and returns the builder with what it has read so
                    // far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    QuadBuilder builder = Bounds.newBuilder();
                    // A repeated origin field is merged into the one already held instead of
                    // replacing it.
                    if ((bits & 0x1) == 1) {
                        builder.mergeFrom(origin);
                    }
                    readMessage(input, builder, extensionRegistry);
                    setOrigin(builder.buildPartial());
                    break;
                }
                case 18: {
                    QuadBuilder builder = Bounds.newBuilder();
                    if ((bits & 0x2) == 2) {
                        builder.mergeFrom(target);
                    }
                    readMessage(input, builder, extensionRegistry);
                    setTarget(builder.buildPartial());
                    break;
                }
                case 24: {
                    // Plain values overwrite, so a repeated tag keeps the last value read.
                    bits |= 0x4;
                    mode = input.readInt32();
                    break;
                }
                case 32: {
                    bits |= 0x8;
                    index = input.readInt32();
                    break;
                }
                case 42: {
                    bits |= 0x10;
                    label = input.readBytes();
                    break;
                }
                case 50:
                    ScalarBuilder builder = Scale.newBuilder();
                    if ((bits & 0x20) == 32) {
                        builder.mergeFrom(scalar);
                    }
                    readMessage(input, builder, extensionRegistry);
                    setScalar(builder.buildPartial());
            }
        }
    }

    static OperationBuilder createBuilder() {
        return new OperationBuilder();
    }

    public final OperationBuilder setOrigin(Bounds paramBounds) {
        if (paramBounds == null) {
            throw new NullPointerException();
        }
        origin = paramBounds;
        bits |= 0x1;
        return this;
    }

    public final OperationBuilder setTarget(Bounds paramBounds) {
        if (paramBounds == null) {
            throw new NullPointerException();
        }
        target = paramBounds;
        bits |= 0x2;
        return this;
    }

    public final OperationBuilder setScalar(Scale paramF) {
        if (paramF == null) {
            throw new NullPointerException();
        }
        scalar = paramF;
        bits |= 0x20;
        return this;
    }

    /**
     * Metadata's kind goes to origin, mode to target, count to mode and config to scalar, the same
     * pairing buildPartial() writes back. Nested values merge into an existing one, while plain values
     * overwrite. The default instance, matched by reference, changes nothing.
     */
    public final OperationBuilder mergeFrom(Metadata paramC) {
        if (paramC == Metadata.getDefaultInstance()) {
            return this;
        }
        if (paramC.hasKind()) {
            Bounds localQ1 = paramC.getKind();
            // The default instance is never merged into, so it is replaced outright even when bit
            // 0x1 is set.
            if (((bits & 0x1) == 1) && (origin != Bounds.getDefaultInstance())) {
                origin = Bounds.newBuilderFrom(origin).mergeFrom(localQ1).buildPartial();
            } else {
                origin = localQ1;
            }
            bits |= 0x1;
        }
        if (paramC.hasMode()) {
            Bounds localQ2 = paramC.getMode();
            if (((bits & 0x2) == 2) && (target != Bounds.getDefaultInstance())) {
                target = Bounds.newBuilderFrom(target).mergeFrom(localQ2).buildPartial();
            } else {
                target = localQ2;
            }
            bits |= 0x2;
        }
        if (paramC.hasCount()) {
            setMode(paramC.getCount());
        }
        if (paramC.hasIndex()) {
            setIndex(paramC.getIndex());
        }
        if (paramC.hasLabel()) {
            setLabel(paramC.getLabel());
        }
        if (paramC.hasConfig()) {
            Scale localF = paramC.getConfig();
            if (((bits & 0x20) == 32) && (scalar != Scale.getDefaultInstance())) {
                scalar = Scale.toBuilder(scalar).mergeFrom(localF).buildPartial();
            } else {
                scalar = localF;
            }
            bits |= 0x20;
        }
        return this;
    }

    public final OperationBuilder setLabel(String paramString) {
        if (paramString == null) {
            throw new NullPointerException();
        }
        bits |= 0x10;
        label = paramString;
        return this;
    }

    public final OperationBuilder setMode(int paramInt)
    {
        bits |= 0x4;
        mode = paramInt;
        return this;
    }

    public final OperationBuilder setIndex(int paramInt)
    {
        bits |= 0x8;
        index = paramInt;
        return this;
    }

    @Override
    public final Metadata build()
    {
        Metadata localC = buildPartial();
        if (!localC.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return localC;
    }

    /**
     * Every value is copied whether or not its bit is set, so unset ones carry the builder
     * defaults (empty Bounds, 0, ""). Only bitField0 tells a set value from an unset one.
     */
    @Override
    public final Metadata buildPartial()
    {
        Metadata localC = new Metadata();
        int i = bits;
        int j = 0;
        if ((i & 0x1) == 1) {
            j |= 1;
        }
        localC.kind = origin;
        if ((i & 0x2) == 2) {
            j |= 2;
        }
        localC.mode = target;
        if ((i & 0x4) == 4) {
            j |= 4;
        }
        localC.count = mode;
        if ((i & 0x8) == 8) {
            j |= 8;
        }
        localC.index = index;
        if ((i & 0x10) == 16) {
            j |= 16;
        }
        localC.label = label;
        if ((i & 0x20) == 32) {
            j |= 32;
        }
        localC.config = scalar;
        localC.bitField0 = j;
        return localC;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
        return parseFields(input, extensionRegistry);
    }

    @Override
    public final GeneratedMessageLiteBuilder clone()
    {
        // Goes through a built Metadata, so the clone holds the same nested Bounds and Scale
        // objects.
        return new OperationBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear()
    {
        super.clear();
        origin = Bounds.getDefaultInstance();
        // Each mask clears one bit: -2 is ~0x1, -3 is ~0x2, and so on up to -33 for ~0x20.
        bits &= -2;
        target = Bounds.getDefaultInstance();
        bits &= -3;
        mode = 0;
        bits &= -5;
        index = 0;
        bits &= -9;
        label = "";
        bits &= -17;
        scalar = Scale.getDefaultInstance();
        bits &= -33;
        return this;
    }
}
