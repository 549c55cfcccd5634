/*
 * Holds one deformation record as a protocol-buffer lite message. WarpPointBuilder fills its
 * package-private fields and bitField0. writeTo and getSerializedSize emit only the fields whose
 * presence bits are set, as int32 or enum entries numbered 1 to 7. getSerializedSize keeps its sum
 * in memoizedSerializedSize, and writeTo calls it before writing any bytes. The shared
 * defaultInstance has bitField0 0, so every has-method on it returns false and it writes nothing.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/**
 * One recorded deformation: a drag from (startX, startY) by (endX, endY) with a radius, a kind and a
 * step count, as fields 1 to 7. Bits 0x1 to 0x40 of bitField0 mark them in that order.
 */
public final class WarpPoint extends GeneratedMessageLite {

    /**
     * Private and called only for defaultInstance; unlike the other constructors it passes a byte
     * to the superclass constructor.
     */
    private WarpPoint( char ignored ) {
        super((byte) 0);
    }

    private WarpPoint( byte ignored ) {}

    private static final WarpPoint defaultInstance = new WarpPoint( '\0' );

    public final static WarpPoint getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Package-private so WarpPointBuilder.buildPartial() can create messages; it delegates to the
     * byte constructor.
     */
    WarpPoint() {
        this((byte) 0);
    }

    /**
     * -1 means not yet checked. The first call stores 1, so isInitialized() always returns true
     * because no field is required.
     */
    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
    }

    private int memoizedSerializedSize = -1;

    // Writes the fields that are set to the output stream.
    @Override
    public final void writeTo( CodedOutputStream output )
            throws IOException {
        // Called only to fill the size cache before any field is written; its result is not used
        // here.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, startX);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, startY);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.writeInt32(3, endX);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.writeInt32(4, endY);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            output.writeInt32(5, radius);
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            // kind is written by its enum number, so it must be non-null whenever bit 0x20 is set.
            // setKind and parseFields set that bit only together with a non-null value.
            output.writeEnum(6, kind.getNumber());
        }
        if (((bitField0 & 0x00000040) == 0x00000040)) {
            output.writeInt32(7, steps);
        }
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value other than -1 is a size computed by an earlier call and is returned without
        // summing again.
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream.computeInt32Size(1, startX);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream.computeInt32Size(2, startY);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream.computeInt32Size(3, endX);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream.computeInt32Size(4, endY);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream.computeInt32Size(5, radius);
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream.computeEnumSize(6, kind.getNumber());
        }
        if (((bitField0 & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream.computeInt32Size(7, steps);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each call returns a new, empty builder; toBuilder() then merges this message's set fields
     * into it.
     */
    static public WarpPointBuilder newBuilder() { return WarpPointBuilder.create(); }

    // Returns a builder initialised from this message.
    @Override
    public final MessageLiteBuilder toBuilder() { return newBuilder().mergeFrom(this); }

    @Override
    protected final Object writeReplace() {
        // Java serialization is handed to the superclass's replacement object.
        return super.writeReplace();
    }

    /**
     * Presence bits: 0x1 for startX through 0x40 for steps. A getter returns its field whether or
     * not the bit is set, so a stored 0 needs the has-method to tell set from unset.
     */
    int bitField0;

    int startX;

    public final boolean hasStartX() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public final int getStartX() {
        return startX;
    }

    int startY;

    public final boolean hasStartY() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public final int getStartY() {
        return startY;
    }

    int endX;

    public final boolean hasEndX() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }

    public final int getEndX() {
        return endX;
    }

    int endY;

    public final boolean hasEndY() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }

    public final int getEndY() {
        return endY;
    }

    int radius;

    public final boolean hasRadius() {
        return ((bitField0 & 0x00000010) == 0x00000010);
    }

    public final int getRadius() {
        return radius;
    }

    /**
     * Not null on messages from buildPartial() or on the default: the builder's kind starts at
     * DEFORM_UNDO and setKind rejects null.
     */
    DeformType kind;

    public final boolean hasKind() {
        return ((bitField0 & 0x00000020) == 0x00000020);
    }

    public final DeformType getKind() {
        return kind;
    }

    int steps;

    public final boolean hasSteps() {
        return ((bitField0 & 0x00000040) == 0x00000040);
    }

    public final int getSteps() {
        return steps;
    }

    static {
        // Gives the default instance explicit values after construction. Its bitField0 stays 0, so
        // none of these values are serialized.
        defaultInstance.startX = 0;
        defaultInstance.startY = 0;
        defaultInstance.endX = 0;
        defaultInstance.endY = 0;
        defaultInstance.radius = 0;
        defaultInstance.kind = DeformType.DEFORM_UNDO;
        defaultInstance.steps = 0;
    }

}
