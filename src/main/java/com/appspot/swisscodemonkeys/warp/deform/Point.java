/*
 * Protocol buffer lite message holding two optional floats, x as field 1 and y as field 2, with
 * presence kept in bits 0x1 and 0x2 of bitField0. PointBuilder fills a new instance through its
 * package-private fields. The message writes itself with writeTo after caching its size in
 * getSerializedSize. DeformSettings uses it for each of its nested point fields.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class Point extends GeneratedMessageLite {

    private Point( char ignored ) {
        super((byte) 0);
    }

    private Point( byte ignored ) {}

    private static final Point defaultInstance = new Point( '\0' );

    public final static Point getDefaultInstance() {
        return defaultInstance;
    }

    Point() {
        this((byte) 0);
    }

    private byte memoizedIsInitialized = -1;

    /**
     * Checks no field: the first call stores 1, and every call returns true.
     */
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
        // Fills the size cache first; the returned count is discarded.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeFloat(1, x);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeFloat(2, y);
        }
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            // Each set float costs 1 tag byte plus 4 value bytes, so a Point with both x and y set
            // is 10 bytes and one with neither set is 0.
            size += CodedOutputStream.computeFloatSize(1, x);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream.computeFloatSize(2, y);
        }
        memoizedSerializedSize = size;
        return size;
    }

    static public PointBuilder newBuilder() { return PointBuilder.createBuilder(); }

    public static PointBuilder toBuilder( Point prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    // Returns a builder initialised from this message.
    @Override
    public final MessageLiteBuilder toBuilder() { return newBuilder().mergeFrom(this); }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Bit 0x1 marks x as set and 0x2 marks y; PointBuilder.buildPartial assigns it.
     */
    int bitField0;

    float x;

    public final boolean hasX() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public final float getX() {
        return x;
    }

    float y;

    public final boolean hasY() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public final float getY() {
        return y;
    }

    static {
        // Leaves bitField0 at 0, so hasX and hasY are false on the default instance.
        defaultInstance.x = 0F;
        defaultInstance.y = 0F;
    }

}
