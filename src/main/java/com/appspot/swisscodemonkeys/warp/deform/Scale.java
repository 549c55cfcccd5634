/*
 * Protocol buffer lite message with one optional float, scale, as field 1, marked present by bit
 * 0x1 of bitField0. getSerializedSize caches its byte count, and writeTo calls it before writing
 * the field. ScaleBuilder, reached through newBuilder and toBuilder, provides the builder side.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class Scale extends GeneratedMessageLite {

    private Scale( char ignored ) {
        super((byte) 0);
    }

    private Scale( byte ignored ) {}

    private static final Scale defaultInstance = new Scale( '\0' );

    public final static Scale getDefaultInstance() {
        return defaultInstance;
    }

    Scale() {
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
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            // Written only when bit 0x1 is set, so an explicitly set scale of 0 is still written
            // while the default instance writes nothing.
            output.writeFloat(1, scale);
        }
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            // A float is always four bytes, so the size does not depend on its value.
            size += CodedOutputStream.computeFloatSize(1, scale);
        }
        // With scale set, the cached size is 1 tag byte + 4 = 5; when unset it is 0.
        memoizedSerializedSize = size;
        return size;
    }

    static public ScaleBuilder newBuilder() { return ScaleBuilder.createBuilder(); }

    /**
     * Copies the fields set in prototype into a fresh builder through the builder's mergeFrom.
     */
    public static ScaleBuilder toBuilder( Scale prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    // Returns a builder initialised from this message.
    @Override
    public final MessageLiteBuilder toBuilder() { return newBuilder().mergeFrom(this); }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    int bitField0;

    float scale;

    public final boolean hasScale() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public final float getScale() {
        return scale;
    }

    static {
        // Leaves bitField0 at 0, so hasScale is false on the default instance.
        defaultInstance.scale = 0F;
    }

}
