package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;

/**
 * Twelve optional ints, one float and eight Point fields, numbered 1 to 21, each with a has-bit in
 * bitField0.
 */
public final class DeformSettings extends GeneratedMessageLite {

    private DeformSettings( char ignored ) {
        super((byte) 0);
    }

    private DeformSettings( byte ignored ) {}

    private static final DeformSettings defaultInstance = new DeformSettings( '\0' );

    public final static DeformSettings getDefaultInstance() {
        return defaultInstance;
    }

    DeformSettings() {
        this((byte) 0);
    }

    /**
     * Each call starts from a fresh builder, so nothing carries over between parses.
     */
    public static DeformSettings parseFrom( byte[] data ) throws InvalidProtocolBufferException {
        return SettingsBuilder.buildChecked((SettingsBuilder) newBuilder().mergeFrom(data));
    }

    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // No field is checked, nested Points included, so this is always true.
        memoizedIsInitialized = 1;
        return true;
    }

    private int memoizedSerializedSize = -1;

    // Writes the fields that are set to the output stream.
    @Override
    public final void writeTo( CodedOutputStream output )
            throws IOException {
        // Size is computed first; fields are written in field-number order, 1 to 21, skipping any
        // whose bit is clear.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, type);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, mode);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.writeInt32(3, width);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.writeInt32(4, height);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            output.writeInt32(5, offsetX);
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            output.writeInt32(6, offsetY);
        }
        if (((bitField0 & 0x00000040) == 0x00000040)) {
            output.writeInt32(7, speed);
        }
        if (((bitField0 & 0x00000080) == 0x00000080)) {
            output.writeInt32(8, strength);
        }
        // Bits do not follow field numbers from 9 to 11: ratio (9) uses 0x400, angle (10) 0x100,
        // count (11) 0x200. Every other field n uses bit 1 << (n - 1), e.g. field 12 is 0x800.
        // Keep write, size and has-checks on the same mapping.
        if (((bitField0 & 0x00000400) == 0x00000400)) {
            output.writeFloat(9, ratio);
        }
        if (((bitField0 & 0x00000100) == 0x00000100)) {
            output.writeInt32(10, angle);
        }
        if (((bitField0 & 0x00000200) == 0x00000200)) {
            output.writeInt32(11, count);
        }
        if (((bitField0 & 0x00000800) == 0x00000800)) {
            output.writeInt32(12, iterations);
        }
        if (((bitField0 & 0x00001000) == 0x00001000)) {
            output.writeInt32(13, repeats);
        }
        if (((bitField0 & 0x00002000) == 0x00002000)) {
            writeMessage(output, 14, anchor);
        }
        if (((bitField0 & 0x00004000) == 0x00004000)) {
            writeMessage(output, 15, origin);
        }
        if (((bitField0 & 0x00008000) == 0x00008000)) {
            writeMessage(output, 16, center);
        }
        if (((bitField0 & 0x00010000) == 0x00010000)) {
            writeMessage(output, 17, target);
        }
        if (((bitField0 & 0x00020000) == 0x00020000)) {
            writeMessage(output, 18, pivot);
        }
        if (((bitField0 & 0x00040000) == 0x00040000)) {
            writeMessage(output, 19, control);
        }
        if (((bitField0 & 0x00080000) == 0x00080000)) {
            writeMessage(output, 20, reference);
        }
        if (((bitField0 & 0x00100000) == 0x00100000)) {
            writeMessage(output, 21, extent);
        }
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int getSerializedSize() {
        // Cached on first call and never reset, so fields and nested Points must not change after
        // it runs.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream.computeInt32Size(1, type);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream.computeInt32Size(2, mode);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream.computeInt32Size(3, width);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream.computeInt32Size(4, height);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream.computeInt32Size(5, offsetX);
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream.computeInt32Size(6, offsetY);
        }
        if (((bitField0 & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream.computeInt32Size(7, speed);
        }
        if (((bitField0 & 0x00000080) == 0x00000080)) {
            size += CodedOutputStream.computeInt32Size(8, strength);
        }
        if (((bitField0 & 0x00000400) == 0x00000400)) {
            // A float is always four bytes, so its size does not depend on its value; an int
            // field's size does.
            size += CodedOutputStream.computeFloatSize(9, ratio);
        }
        if (((bitField0 & 0x00000100) == 0x00000100)) {
            size += CodedOutputStream.computeInt32Size(10, angle);
        }
        if (((bitField0 & 0x00000200) == 0x00000200)) {
            size += CodedOutputStream.computeInt32Size(11, count);
        }
        if (((bitField0 & 0x00000800) == 0x00000800)) {
            size += CodedOutputStream.computeInt32Size(12, iterations);
        }
        if (((bitField0 & 0x00001000) == 0x00001000)) {
            size += CodedOutputStream.computeInt32Size(13, repeats);
        }
        if (((bitField0 & 0x00002000) == 0x00002000)) {
            // Point fields 14 to 21 use bits 0x2000 to 0x100000; field 14 is 1 << 13 = 0x2000.
            size += computeMessageSize(14, anchor);
        }
        if (((bitField0 & 0x00004000) == 0x00004000)) {
            size += computeMessageSize(15, origin);
        }
        if (((bitField0 & 0x00008000) == 0x00008000)) {
            size += computeMessageSize(16, center);
        }
        if (((bitField0 & 0x00010000) == 0x00010000)) {
            size += computeMessageSize(17, target);
        }
        if (((bitField0 & 0x00020000) == 0x00020000)) {
            size += computeMessageSize(18, pivot);
        }
        if (((bitField0 & 0x00040000) == 0x00040000)) {
            size += computeMessageSize(19, control);
        }
        if (((bitField0 & 0x00080000) == 0x00080000)) {
            size += computeMessageSize(20, reference);
        }
        if (((bitField0 & 0x00100000) == 0x00100000)) {
            size += computeMessageSize(21, extent);
        }
        memoizedSerializedSize = size;
        return size;
    }

    static public SettingsBuilder newBuilder() { return SettingsBuilder.createBuilder(); }

    public static SettingsBuilder toBuilder( DeformSettings prototype) {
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

    int type;

    public final boolean hasType() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    /**
     * Returns 0 when unset; check hasType, as with every other field here.
     */
    public final int getType() {
        return type;
    }

    int mode;

    public final boolean hasMode() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public final int getMode() {
        return mode;
    }

    int width;

    public final boolean hasWidth() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }

    public final int getWidth() {
        return width;
    }

    int height;

    public final boolean hasHeight() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }

    public final int getHeight() {
        return height;
    }

    int offsetX;

    public final boolean hasOffsetX() {
        return ((bitField0 & 0x00000010) == 0x00000010);
    }

    public final int getOffsetX() {
        return offsetX;
    }

    int offsetY;

    public final boolean hasOffsetY() {
        return ((bitField0 & 0x00000020) == 0x00000020);
    }

    public final int getOffsetY() {
        return offsetY;
    }

    int speed;

    public final boolean hasSpeed() {
        return ((bitField0 & 0x00000040) == 0x00000040);
    }

    public final int getSpeed() {
        return speed;
    }

    int strength;

    public final boolean hasStrength() {
        return ((bitField0 & 0x00000080) == 0x00000080);
    }

    public final int getStrength() {
        return strength;
    }

    int angle;

    public final boolean hasAngle() {
        return ((bitField0 & 0x00000100) == 0x00000100);
    }

    public final int getAngle() {
        return angle;
    }

    int count;

    public final boolean hasCount() {
        return ((bitField0 & 0x00000200) == 0x00000200);
    }

    public final int getCount() {
        return count;
    }

    /**
     * Declared after count; its bit 0x400 follows that declaration order, not its field number 9.
     */
    float ratio;

    public final boolean hasRatio() {
        return ((bitField0 & 0x00000400) == 0x00000400);
    }

    public final float getRatio() {
        return ratio;
    }

    int iterations;

    public final boolean hasIterations() {
        return ((bitField0 & 0x00000800) == 0x00000800);
    }

    public final int getIterations() {
        return iterations;
    }

    int repeats;

    public final boolean hasRepeats() {
        return ((bitField0 & 0x00001000) == 0x00001000);
    }

    public final int getRepeats() {
        return repeats;
    }

    /**
     * On the default instance the Point getters return Point's default instance, not null; use
     * hasAnchor and the matching has-methods to tell unset apart.
     */
    Point anchor;

    public final boolean hasAnchor() {
        return ((bitField0 & 0x00002000) == 0x00002000);
    }

    public final Point getAnchor() {
        return anchor;
    }

    Point origin;

    public final boolean hasOrigin() {
        return ((bitField0 & 0x00004000) == 0x00004000);
    }

    public final Point getOrigin() {
        return origin;
    }

    Point center;

    public final boolean hasCenter() {
        return ((bitField0 & 0x00008000) == 0x00008000);
    }

    public final Point getCenter() {
        return center;
    }

    Point target;

    public final boolean hasTarget() {
        return ((bitField0 & 0x00010000) == 0x00010000);
    }

    public final Point getTarget() {
        return target;
    }

    Point pivot;

    public final boolean hasPivot() {
        return ((bitField0 & 0x00020000) == 0x00020000);
    }

    public final Point getPivot() {
        return pivot;
    }

    Point control;

    public final boolean hasControl() {
        return ((bitField0 & 0x00040000) == 0x00040000);
    }

    public final Point getControl() {
        return control;
    }

    Point reference;

    public final boolean hasReference() {
        return ((bitField0 & 0x00080000) == 0x00080000);
    }

    public final Point getReference() {
        return reference;
    }

    Point extent;

    public final boolean hasExtent() {
        return ((bitField0 & 0x00100000) == 0x00100000);
    }

    public final Point getExtent() {
        return extent;
    }

    static {
        // These repeat the Java zero defaults explicitly; only the Point fields need it, to avoid
        // null.
        defaultInstance.type = 0;
        defaultInstance.mode = 0;
        defaultInstance.width = 0;
        defaultInstance.height = 0;
        defaultInstance.offsetX = 0;
        defaultInstance.offsetY = 0;
        defaultInstance.speed = 0;
        defaultInstance.strength = 0;
        defaultInstance.angle = 0;
        defaultInstance.count = 0;
        defaultInstance.ratio = 0F;
        defaultInstance.iterations = 0;
        defaultInstance.repeats = 0;
        defaultInstance.anchor = Point.getDefaultInstance();
        defaultInstance.origin = Point.getDefaultInstance();
        defaultInstance.center = Point.getDefaultInstance();
        defaultInstance.target = Point.getDefaultInstance();
        defaultInstance.pivot = Point.getDefaultInstance();
        defaultInstance.control = Point.getDefaultInstance();
        defaultInstance.reference = Point.getDefaultInstance();
        defaultInstance.extent = Point.getDefaultInstance();
    }

}
