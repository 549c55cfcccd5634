/*
 * Holds one saved placement: four float values and a bit mask saying which of them were set. The
 * fields are package-private so SavedPlacementBuilder.buildPartial can fill them directly. The
 * has-methods read the mask, while the getters return the stored value, 0 when unset. writeTo and
 * getSerializedSize both walk the mask in field order, and the size is computed once and cached.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/**
 * A placed feature saved as four floats, translateX, translateY, scale and rotation, as fields 1 to
 * 4 with bits 0x1 to 0x8. Only fields whose bit is set are written or counted in the size.
 */
public final class SavedPlacement
        extends GeneratedMessageLite {
    /**
     * Shared default with all values 0 and no bits set; merges and builders compare against it by
     * reference.
     */
    private static final SavedPlacement DEFAULT_INSTANCE = new SavedPlacement('\0');
    int bits;
    float translateX;
    float translateY;
    float scale;
    float rotation;
    private byte initialized = -1;
    /**
     * -1 means not yet computed. Each set float costs 5 bytes, one tag byte plus four data bytes,
     * so the cached value is one of 0, 5, 10, 15 or 20.
     */
    private int memoizedSize = -1;

    static {
        DEFAULT_INSTANCE.translateX = 0.0F;
        DEFAULT_INSTANCE.translateY = 0.0F;
        DEFAULT_INSTANCE.scale = 0.0F;
        DEFAULT_INSTANCE.rotation = 0.0F;
    }

    SavedPlacement() {
        this((byte) 0);
    }

    private SavedPlacement(byte unused) {
    }

    // Used only for the shared default instance.
    private SavedPlacement(char unused) {
        super((byte) 0);
    }

    public static SavedPlacement getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasTranslateX() {
        return (bits & 0x1) == 1;
    }

    public final float getTranslateX() {
        return translateX;
    }

    public final boolean hasTranslateY() {
        return (bits & 0x2) == 2;
    }

    public final float getTranslateY() {
        return translateY;
    }

    public final boolean hasScale() {
        return (bits & 0x4) == 4;
    }

    public final float getScale() {
        return scale;
    }

    public final boolean hasRotation() {
        return (bits & 0x8) == 8;
    }

    public final float getRotation() {
        return rotation;
    }

    @Override
    public final MessageLiteBuilder toBuilder() {
        // Starts an empty builder and merges this message, so the default instance yields an empty
        // builder and any other message carries over only its set fields.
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
        if ((bits & 0x1) == 0x1) {
            // Fields go out in ascending field number. Unset ones are skipped entirely rather than
            // written as 0.
            output.writeFloat(1, translateX);
        }
        if ((bits & 0x2) == 0x2) {
            output.writeFloat(2, translateY);
        }
        if ((bits & 0x4) == 0x4) {
            output.writeFloat(3, scale);
        }
        if ((bits & 0x8) == 0x8) {
            output.writeFloat(4, rotation);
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
            if ((bits & 0x1) == 0x1) {
                j += CodedOutputStream.computeFloatSize(1, translateX);
            }
            if ((bits & 0x2) == 0x2) {
                j += CodedOutputStream.computeFloatSize(2, translateY);
            }
            if ((bits & 0x4) == 0x4) {
                j += CodedOutputStream.computeFloatSize(3, scale);
            }
            if ((bits & 0x8) == 0x8) {
                j += CodedOutputStream.computeFloatSize(4, rotation);
            }
            memoizedSize = j;
            i = j;
        }
        return i;
    }

    public static SavedPlacementBuilder newBuilder() {
        return SavedPlacementBuilder.createBuilder();
    }

    /**
     * Starts from an empty builder and merges prototype, so only prototype's set fields carry over.
     */
    public static SavedPlacementBuilder newBuilderFrom(SavedPlacement prototype)
    {
        return newBuilder().mergeFrom(prototype);
    }
}
