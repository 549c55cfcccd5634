/*
 * Holds deform settings as a protocol buffer lite message with 21 optional fields. Fields 1 to 13
 * are twelve int32 coordinates and sizes plus one float distance, and fields 14 to 21 are nested
 * Point messages. One int, bitField0, records which fields are set, and every has-method, writeTo
 * and getSerializedSize read the same bit for a field. parseFrom merges bytes into a new builder
 * and hands it to SettingsBuilder.buildChecked; toBuilder copies a message back into a builder.
 * getSerializedSize caches its result, and writeTo calls it before writing the set fields in
 * field-number order.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;

public final class DeformSettings extends GeneratedMessageLite {

    /**
     * Used only to create the default instance below; it passes a byte to the superclass
     * constructor, whereas the byte overload relies on the implicit no-argument super call.
     */
    private DeformSettings( char ignored ) {
        super((byte) 0);
    }

    private DeformSettings( byte ignored ) {}

    /**
     * Shared default instance; the static block at the end fills its fields, and because its
     * bitField0 stays 0, every has-method on it returns false.
     */
    private static final DeformSettings defaultInstance = new DeformSettings( '\0' );

    public final static DeformSettings getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Package-private so code in this package can create a message and assign its fields directly.
     */
    DeformSettings() {
        this((byte) 0);
    }

    /**
     * Starts from an empty builder and merges the bytes into it; the cast narrows mergeFrom's
     * declared return type back to SettingsBuilder so buildChecked can take it.
     */
    public static DeformSettings parseFrom( byte[] data ) throws InvalidProtocolBufferException {
        return SettingsBuilder.buildChecked((SettingsBuilder) newBuilder().mergeFrom(data));
    }

    /**
     * Holds -1 until the first isInitialized call, which then stores 1.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Checks no field: the first call stores 1 and returns true, and later calls return true from
     * the cache.
     */
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Holds -1 until getSerializedSize first runs and replaces it with the byte count.
     */
    private int memoizedSerializedSize = -1;

    // Writes the fields that are set to the output stream.
    @Override
    public final void writeTo( CodedOutputStream output )
            throws IOException {
        // Fills the size cache before anything is written; the returned count is not used here.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            // Field 1 is written only when bit 0x1 is set, so an explicitly set 0 is still written
            // while an unset field is skipped.
            output.writeInt32(1, leftEyeX);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, leftEyeY);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.writeInt32(3, rightEyeX);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.writeInt32(4, rightEyeY);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            output.writeInt32(5, mouthX);
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            output.writeInt32(6, mouthY);
        }
        if (((bitField0 & 0x00000040) == 0x00000040)) {
            output.writeInt32(7, chinX);
        }
        if (((bitField0 & 0x00000080) == 0x00000080)) {
            output.writeInt32(8, chinY);
        }
        // Bits do not follow field numbers from 9 to 11: eyesDistance (9) uses 0x400, eyesMidX (10) 0x100,
        // eyesMidY (11) 0x200. Every other field n uses bit 1 << (n - 1), e.g. field 12 is 0x800.
        // Keep write, size and has-checks on the same mapping.
        if (((bitField0 & 0x00000400) == 0x00000400)) {
            // Field 9 is the only scalar here written with writeFloat; every other field from 1 to
            // 13 is int32.
            output.writeFloat(9, eyesDistance);
        }
        if (((bitField0 & 0x00000100) == 0x00000100)) {
            output.writeInt32(10, eyesMidX);
        }
        if (((bitField0 & 0x00000200) == 0x00000200)) {
            output.writeInt32(11, eyesMidY);
        }
        if (((bitField0 & 0x00000800) == 0x00000800)) {
            output.writeInt32(12, width);
        }
        if (((bitField0 & 0x00001000) == 0x00001000)) {
            // Field 13 follows the plain mapping again: 1 << 12 = 0x1000.
            output.writeInt32(13, height);
        }
        if (((bitField0 & 0x00002000) == 0x00002000)) {
            // Nested Point fields start at 14 and take one bit each, from 1 << 13 = 0x2000 upward.
            writeMessage(output, 14, leftEye);
        }
        if (((bitField0 & 0x00004000) == 0x00004000)) {
            writeMessage(output, 15, rightEye);
        }
        if (((bitField0 & 0x00008000) == 0x00008000)) {
            writeMessage(output, 16, mouth);
        }
        if (((bitField0 & 0x00010000) == 0x00010000)) {
            writeMessage(output, 17, chin);
        }
        if (((bitField0 & 0x00020000) == 0x00020000)) {
            writeMessage(output, 18, leftControl);
        }
        if (((bitField0 & 0x00040000) == 0x00040000)) {
            writeMessage(output, 19, rightControl);
        }
        if (((bitField0 & 0x00080000) == 0x00080000)) {
            writeMessage(output, 20, topControl);
        }
        if (((bitField0 & 0x00100000) == 0x00100000)) {
            // Field 21, bit 1 << 20 = 0x100000, is the highest in use, so bits 21 to 31 of
            // bitField0 are free.
            writeMessage(output, 21, rightCorner);
        }
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int getSerializedSize() {
        // Returns the cached size once computed; the cache is assigned only below and never reset
        // in this class, so it reflects the fields as they were on the first call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            // An int32 costs a tag byte plus a varint, so its size depends on the value: leftEyeX
            // = 300 gives 1 + 2 = 3 bytes, and any negative value gives 1 + 10 = 11 bytes.
            size += CodedOutputStream.computeInt32Size(1, leftEyeX);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream.computeInt32Size(2, leftEyeY);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream.computeInt32Size(3, rightEyeX);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream.computeInt32Size(4, rightEyeY);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream.computeInt32Size(5, mouthX);
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream.computeInt32Size(6, mouthY);
        }
        if (((bitField0 & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream.computeInt32Size(7, chinX);
        }
        if (((bitField0 & 0x00000080) == 0x00000080)) {
            size += CodedOutputStream.computeInt32Size(8, chinY);
        }
        if (((bitField0 & 0x00000400) == 0x00000400)) {
            // A float is always four bytes, so its size does not depend on its value; an int
            // field's size does.
            size += CodedOutputStream.computeFloatSize(9, eyesDistance);
        }
        if (((bitField0 & 0x00000100) == 0x00000100)) {
            size += CodedOutputStream.computeInt32Size(10, eyesMidX);
        }
        if (((bitField0 & 0x00000200) == 0x00000200)) {
            size += CodedOutputStream.computeInt32Size(11, eyesMidY);
        }
        if (((bitField0 & 0x00000800) == 0x00000800)) {
            size += CodedOutputStream.computeInt32Size(12, width);
        }
        if (((bitField0 & 0x00001000) == 0x00001000)) {
            size += CodedOutputStream.computeInt32Size(13, height);
        }
        if (((bitField0 & 0x00002000) == 0x00002000)) {
            size += computeMessageSize(14, leftEye);
        }
        if (((bitField0 & 0x00004000) == 0x00004000)) {
            size += computeMessageSize(15, rightEye);
        }
        if (((bitField0 & 0x00008000) == 0x00008000)) {
            // From field 16 on, the tag needs two bytes: field 16 with the length-delimited wire
            // type is 16 * 8 + 2 = 130, which is above the one-byte varint limit of 127.
            size += computeMessageSize(16, mouth);
        }
        if (((bitField0 & 0x00010000) == 0x00010000)) {
            size += computeMessageSize(17, chin);
        }
        if (((bitField0 & 0x00020000) == 0x00020000)) {
            size += computeMessageSize(18, leftControl);
        }
        if (((bitField0 & 0x00040000) == 0x00040000)) {
            size += computeMessageSize(19, rightControl);
        }
        if (((bitField0 & 0x00080000) == 0x00080000)) {
            size += computeMessageSize(20, topControl);
        }
        if (((bitField0 & 0x00100000) == 0x00100000)) {
            size += computeMessageSize(21, rightCorner);
        }
        // Stores the total so that later calls and writeTo reuse it; a message with no bits set
        // caches 0.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Delegates builder creation to SettingsBuilder.createBuilder.
     */
    static public SettingsBuilder newBuilder() { return SettingsBuilder.createBuilder(); }

    /**
     * Static form of toBuilder: copies prototype into a fresh builder through the builder's
     * mergeFrom.
     */
    public static SettingsBuilder toBuilder( DeformSettings prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    // Returns a builder initialised from this message.
    @Override
    public final MessageLiteBuilder toBuilder() { return newBuilder().mergeFrom(this); }

    /**
     * Overridden only to make it final; it returns the superclass's result unchanged.
     */
    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Presence bits, one per field, following the mapping used in writeTo; package-private so code
     * in this package can set it.
     */
    int bitField0;

    int leftEyeX;

    /**
     * Tests bit 0x1; each has-method below tests the same bit that writeTo uses for its field.
     */
    public final boolean hasLeftEyeX() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    /**
     * Returns 0 when unset; check hasLeftEyeX, as with every other field here.
     */
    public final int getLeftEyeX() {
        return leftEyeX;
    }

    int leftEyeY;

    public final boolean hasLeftEyeY() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public final int getLeftEyeY() {
        return leftEyeY;
    }

    int rightEyeX;

    public final boolean hasRightEyeX() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }

    public final int getRightEyeX() {
        return rightEyeX;
    }

    int rightEyeY;

    public final boolean hasRightEyeY() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }

    public final int getRightEyeY() {
        return rightEyeY;
    }

    int mouthX;

    public final boolean hasMouthX() {
        return ((bitField0 & 0x00000010) == 0x00000010);
    }

    public final int getMouthX() {
        return mouthX;
    }

    int mouthY;

    public final boolean hasMouthY() {
        return ((bitField0 & 0x00000020) == 0x00000020);
    }

    public final int getMouthY() {
        return mouthY;
    }

    int chinX;

    public final boolean hasChinX() {
        return ((bitField0 & 0x00000040) == 0x00000040);
    }

    public final int getChinX() {
        return chinX;
    }

    int chinY;

    public final boolean hasChinY() {
        return ((bitField0 & 0x00000080) == 0x00000080);
    }

    public final int getChinY() {
        return chinY;
    }

    int eyesMidX;

    public final boolean hasEyesMidX() {
        return ((bitField0 & 0x00000100) == 0x00000100);
    }

    public final int getEyesMidX() {
        return eyesMidX;
    }

    int eyesMidY;

    public final boolean hasEyesMidY() {
        return ((bitField0 & 0x00000200) == 0x00000200);
    }

    public final int getEyesMidY() {
        return eyesMidY;
    }

    /**
     * Declared after eyesMidY; its bit 0x400 follows that declaration order, not its field number 9.
     */
    float eyesDistance;

    public final boolean hasEyesDistance() {
        return ((bitField0 & 0x00000400) == 0x00000400);
    }

    public final float getEyesDistance() {
        return eyesDistance;
    }

    int width;

    public final boolean hasWidth() {
        return ((bitField0 & 0x00000800) == 0x00000800);
    }

    public final int getWidth() {
        return width;
    }

    int height;

    public final boolean hasHeight() {
        return ((bitField0 & 0x00001000) == 0x00001000);
    }

    public final int getHeight() {
        return height;
    }

    /**
     * On the default instance the Point getters return Point's default instance, not null; use
     * hasLeftEye and the matching has-methods to tell unset apart.
     */
    Point leftEye;

    public final boolean hasLeftEye() {
        return ((bitField0 & 0x00002000) == 0x00002000);
    }

    /**
     * Returns the stored reference as is, with no copy and no null check.
     */
    public final Point getLeftEye() {
        return leftEye;
    }

    Point rightEye;

    public final boolean hasRightEye() {
        return ((bitField0 & 0x00004000) == 0x00004000);
    }

    public final Point getRightEye() {
        return rightEye;
    }

    Point mouth;

    public final boolean hasMouth() {
        return ((bitField0 & 0x00008000) == 0x00008000);
    }

    public final Point getMouth() {
        return mouth;
    }

    Point chin;

    public final boolean hasChin() {
        return ((bitField0 & 0x00010000) == 0x00010000);
    }

    public final Point getChin() {
        return chin;
    }

    Point leftControl;

    public final boolean hasLeftControl() {
        return ((bitField0 & 0x00020000) == 0x00020000);
    }

    public final Point getLeftControl() {
        return leftControl;
    }

    Point rightControl;

    public final boolean hasRightControl() {
        return ((bitField0 & 0x00040000) == 0x00040000);
    }

    public final Point getRightControl() {
        return rightControl;
    }

    Point topControl;

    public final boolean hasTopControl() {
        return ((bitField0 & 0x00080000) == 0x00080000);
    }

    public final Point getTopControl() {
        return topControl;
    }

    Point rightCorner;

    public final boolean hasRightCorner() {
        return ((bitField0 & 0x00100000) == 0x00100000);
    }

    public final Point getRightCorner() {
        return rightCorner;
    }

    static {
        // Static initializers run in textual order, so defaultInstance already exists here; these
        // assignments set values only and leave bitField0 at 0.
        defaultInstance.leftEyeX = 0;
        defaultInstance.leftEyeY = 0;
        defaultInstance.rightEyeX = 0;
        defaultInstance.rightEyeY = 0;
        defaultInstance.mouthX = 0;
        defaultInstance.mouthY = 0;
        defaultInstance.chinX = 0;
        defaultInstance.chinY = 0;
        defaultInstance.eyesMidX = 0;
        defaultInstance.eyesMidY = 0;
        defaultInstance.eyesDistance = 0F;
        defaultInstance.width = 0;
        defaultInstance.height = 0;
        // Every Point field of the default instance holds the same Point default instance, so they
        // are equal by reference.
        defaultInstance.leftEye = Point.getDefaultInstance();
        defaultInstance.rightEye = Point.getDefaultInstance();
        defaultInstance.mouth = Point.getDefaultInstance();
        defaultInstance.chin = Point.getDefaultInstance();
        defaultInstance.leftControl = Point.getDefaultInstance();
        defaultInstance.rightControl = Point.getDefaultInstance();
        defaultInstance.topControl = Point.getDefaultInstance();
        defaultInstance.rightCorner = Point.getDefaultInstance();
    }

}
