package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/**
 * Message of four floats, left, top, right and bottom, as fields 1 to 4 with bits 0x1 to 0x8. Only
 * fields whose bit is set are written or counted in the size.
 */
public final class Bounds
        extends GeneratedMessageLite {
    /**
     * Shared default with all values 0 and no bits set; merges and builders compare against it by
     * reference.
     */
    private static final Bounds DEFAULT_INSTANCE = new Bounds('\0');
    int bits;
    float left;
    float top;
    float right;
    float bottom;
    private byte initialized = -1;
    private int memoizedSize = -1;

    static {
        DEFAULT_INSTANCE.left = 0.0F;
        DEFAULT_INSTANCE.top = 0.0F;
        DEFAULT_INSTANCE.right = 0.0F;
        DEFAULT_INSTANCE.bottom = 0.0F;
    }

    Bounds() {
        this((byte) 0);
    }

    private Bounds(byte unused) {
    }

    // Used only for the shared default instance.
    private Bounds(char unused) {
        super((byte) 0);
    }

    public static Bounds getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasLeft() {
        return (bits & 0x1) == 1;
    }

    public final float getLeft() {
        return left;
    }

    public final boolean hasTop() {
        return (bits & 0x2) == 2;
    }

    public final float getTop() {
        return top;
    }

    public final boolean hasRight() {
        return (bits & 0x4) == 4;
    }

    public final float getRight() {
        return right;
    }

    public final boolean hasBottom() {
        return (bits & 0x8) == 8;
    }

    public final float getBottom() {
        return bottom;
    }

    @Override
    public final MessageLiteBuilder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    /**
     * The result is cached in initialized, and the shown code only ever sets it to 1.
     */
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
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Fills the memoized size before any field is written.
        getSerializedSize();
        if ((bits & 0x1) == 1) {
            output.writeFloat(1, left);
        }
        if ((bits & 0x2) == 2) {
            output.writeFloat(2, top);
        }
        if ((bits & 0x4) == 4) {
            output.writeFloat(3, right);
        }
        if ((bits & 0x8) == 8) {
            output.writeFloat(4, bottom);
        }
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final int getSerializedSize() {
        // Memoized on the first call, so values or bits changed afterwards are not reflected.
        int i = memoizedSize;
        if (i == -1) {
            int j = 0;
            if ((bits & 0x1) == 1) {
                j += CodedOutputStream.computeFloatSize(1, left);
            }
            if ((bits & 0x2) == 2) {
                j += CodedOutputStream.computeFloatSize(2, top);
            }
            if ((bits & 0x4) == 4) {
                j += CodedOutputStream.computeFloatSize(3, right);
            }
            if ((bits & 0x8) == 8) {
                j += CodedOutputStream.computeFloatSize(4, bottom);
            }
            memoizedSize = j;
            i = j;
        }
        return i;
    }

    public static QuadBuilder newBuilder() {
        return QuadBuilder.createBuilder();
    }

    /**
     * Starts from an empty builder and merges paramQ, so only paramQ's set fields carry over.
     */
    public static QuadBuilder newBuilderFrom(Bounds paramQ)
    {
        return newBuilder().mergeFrom(paramQ);
    }
}
