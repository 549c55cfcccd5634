package com.appspot.swisscodemonkeys.warp.deform;

import java.io.IOException;

/**
 * Message of four floats, left, top, right and bottom, as fields 1 to 4 with bits 0x1 to 0x8. Only
 * fields whose bit is set are written or counted in the size.
 */
public final class Bounds
        extends com.google.a.t {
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
    public final com.google.a.g h() {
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
    public final void a(com.google.a.d output)
            throws IOException {
        // Fills the memoized size before any field is written.
        g();
        if ((bits & 0x1) == 1) {
            output.a(1, left);
        }
        if ((bits & 0x2) == 2) {
            output.a(2, top);
        }
        if ((bits & 0x4) == 4) {
            output.a(3, right);
        }
        if ((bits & 0x8) == 8) {
            output.a(4, bottom);
        }
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final int g() {
        // Memoized on the first call, so values or bits changed afterwards are not reflected.
        int i = memoizedSize;
        if (i == -1) {
            int j = 0;
            if ((bits & 0x1) == 1) {
                j += com.google.a.d.a(1);
            }
            if ((bits & 0x2) == 2) {
                j += com.google.a.d.a(2);
            }
            if ((bits & 0x4) == 4) {
                j += com.google.a.d.a(3);
            }
            if ((bits & 0x8) == 8) {
                j += com.google.a.d.a(4);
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
