/*
 * Collects DeformSettings fields in a mutable builder and turns them into a message. Values arrive
 * three ways: through the setters, through mergeFrom(DeformSettings), which copies only the fields
 * the other message reports as present, and through mergeFrom(CodedInputStream, ...), which hands
 * off to parseFields to read protobuf wire data. Each path sets the field's bit in bits.
 * buildPartial then copies every value plus those bits into a new DeformSettings. build and
 * buildChecked add the initialization check and differ only in the exception they throw, while
 * clear resets values and bits so the builder can be reused.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.Collections;

/**
 * Builder for DeformSettings: the face's eyes, mouth and chin, the eyes' midpoint and distance, the
 * image size and the mesh points. Its bits field uses the same positions as the message's
 * bitField0, 0x1 through 0x100000, and its fields the same names.
 */
public final class SettingsBuilder extends GeneratedMessageLiteBuilder {

    // Reads fields until the end tag or a field that cannot be skipped.
    private SettingsBuilder parseFields(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
    {
        // Each pass reads one tag, and a matched field continues the loop. Only a break reaches
        // the return after the switch, so parsing stops at tag 0 or when skipField declines a tag.
        while(true)
        {
            // A protobuf tag is the field number times 8 plus the wire type. 8 is field 1 as a
            // varint (1*8+0), 88 is field 11, and 114 is field 14 as length-delimited (14*8+2).
            // Tag 72 never appears because field 9 is the fixed32 float under tag 77.
            int tag = input.readTag();
            switch(tag)
            {
            // readTag gives 0 at the end of input, which ends the loop normally.
            case 0:
                break;
            // When a field repeats, a scalar overwrites the earlier value. Each case sets the same
            // bit that the matching setter sets.
            case 8:
                bits |= 1;
                leftEyeX = input.readInt32();
                continue;
            case 16:
                bits |= 2;
                leftEyeY = input.readInt32();
                continue;
            case 24:
                bits |= 4;
                rightEyeX = input.readInt32();
                continue;
            case 32:
                bits |= 8;
                rightEyeY = input.readInt32();
                continue;
            case 40:
                bits |= 0x10;
                mouthX = input.readInt32();
                continue;
            case 48:
                bits |= 0x20;
                mouthY = input.readInt32();
                continue;
            case 56:
                bits |= 0x40;
                chinX = input.readInt32();
                continue;
            case 64:
                bits |= 0x80;
                chinY = input.readInt32();
                continue;
            case 80:
                bits |= 0x100;
                eyesMidX = input.readInt32();
                continue;
            case 88:
                bits |= 0x200;
                eyesMidY = input.readInt32();
                continue;
            // 77 is field 9 with wire type 5 (9*8+5). The 32-bit value from input.readFixed32() is
            // reinterpreted as float bits.
            case 77:
                bits |= 0x400;
                eyesDistance = Float.intBitsToFloat(input.readFixed32());
                continue;
            case 96:
                bits |= 0x800;
                width = input.readInt32();
                continue;
            case 104:
                bits |= 0x1000;
                height = input.readInt32();
                continue;
            case 114:
                {
                    // The fresh sub-builder is seeded with the current leftEye only when bit
                    // 0x2000 is set. A second field 14 in the stream therefore merges into the
                    // first instead of replacing it.
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x2000) == 0x2000)
                        subBuilder.mergeFrom(leftEye);
                    // readMessage fills subBuilder from the length-delimited bytes, and
                    // buildPartial then takes its state without an initialization check.
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    // A null result aborts with NullPointerException, leaving leftEye and bit
                    // 0x2000 unchanged.
                    if(point == null)
                        throw new NullPointerException();
                    leftEye = point;
                    bits |= 0x2000;
                    continue;
                }
            // Fields 15 to 21 (tags 122 to 170 in steps of 8) repeat the field 14 pattern, each
            // with its own Point field and a bit from 0x4000 through 0x100000.
            case 122:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x4000) == 0x4000)
                        subBuilder.mergeFrom(rightEye);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    rightEye = point;
                    bits |= 0x4000;
                    continue;
                }
            case 130:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x8000) == 0x8000)
                        subBuilder.mergeFrom(mouth);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    mouth = point;
                    bits |= 0x8000;
                    continue;
                }
            case 138:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x10000) == 0x10000)
                        subBuilder.mergeFrom(chin);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    chin = point;
                    bits |= 0x10000;
                    continue;
                }
            case 146:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x20000) == 0x20000)
                        subBuilder.mergeFrom(leftControl);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    leftControl = point;
                    bits |= 0x20000;
                    continue;
                }
            case 154:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x40000) == 0x40000)
                        subBuilder.mergeFrom(rightControl);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    rightControl = point;
                    bits |= 0x40000;
                    continue;
                }
            case 162:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x80000) == 0x80000)
                        subBuilder.mergeFrom(topControl);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    topControl = point;
                    bits |= 0x80000;
                    continue;
                }
            case 170:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x100000) == 0x100000)
                        subBuilder.mergeFrom(rightCorner);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    rightCorner = point;
                    bits |= 0x100000;
                    continue;
                }
            default:
                // Any other tag goes to input.skipField. A false result ends parsing; true continues the
                // loop.
                if(!input.skipField(tag))
                    break;
                continue;
            }
            // Reached only through a break: the end of input, or a tag that skipField refused.
            return this;
        }
    }

    /* package */ SettingsBuilder()
    {
    }

    /**
     * Used where a checked InvalidProtocolBufferException is wanted instead of an unchecked
     * exception. The missing-field list passed is always empty.
     */
    static DeformSettings buildChecked(SettingsBuilder builder) throws InvalidProtocolBufferException
    {
        DeformSettings result = builder.buildPartial();
        if(!result.isInitialized())
            throw new UninitializedMessageException(Collections.emptyList()).asInvalidProtocolBufferException();
        return result;
    }

    static SettingsBuilder createBuilder()
    {
        return new SettingsBuilder();
    }

    /**
     * buildPartial returns a new DeformSettings, so the default-instance shortcut in mergeFrom
     * never fires here. mergeFrom copies a field only when the snapshot's has method reports it,
     * so the clone keeps those fields and takes the rest from a fresh builder's values.
     */
    @Override
    public final GeneratedMessageLiteBuilder clone()
    {
        // Snapshots the current state via buildPartial() and merges it into a fresh builder.
        return new SettingsBuilder().mergeFrom(buildPartial());
    }

    /**
     * Runs buildPartial and then the check, throwing the unchecked UninitializedMessageException
     * rather than the converted exception that buildChecked throws.
     */
    @Override
    public final DeformSettings build()
    {
        DeformSettings result = buildPartial();
        if(!result.isInitialized())
            throw new UninitializedMessageException(Collections.emptyList());
        else
            return result;
    }

    @Override
    public final DeformSettings buildPartial()
    {
        // No initialization check here; build() and buildChecked add one.
        DeformSettings result = new DeformSettings();
        // Each builder bit maps to the same message bit, so from_bitField0_ ends equal to the low
        // 21 bits of bits. For example, bits 0x2001 (leftEyeX and leftEye set) gives bitField0
        // 0x2001.
        int bits = this.bits;
        int from_bitField0_ = 0;
        if((bits & 1) == 1)
            from_bitField0_ |= 1;
        // Values are copied even when their bit is clear, so an unset field carries the builder's
        // current value. That is 0, or the default Point after clear(). Only bitField0 records which
        // fields were set.
        result.leftEyeX = leftEyeX;
        if((bits & 2) == 2)
            from_bitField0_ |= 2;
        result.leftEyeY = leftEyeY;
        if((bits & 4) == 4)
            from_bitField0_ |= 4;
        result.rightEyeX = rightEyeX;
        if((bits & 8) == 8)
            from_bitField0_ |= 8;
        result.rightEyeY = rightEyeY;
        if((bits & 0x10) == 0x10)
            from_bitField0_ |= 0x10;
        result.mouthX = mouthX;
        if((bits & 0x20) == 0x20)
            from_bitField0_ |= 0x20;
        result.mouthY = mouthY;
        if((bits & 0x40) == 0x40)
            from_bitField0_ |= 0x40;
        result.chinX = chinX;
        if((bits & 0x80) == 0x80)
            from_bitField0_ |= 0x80;
        result.chinY = chinY;
        if((bits & 0x100) == 0x100)
            from_bitField0_ |= 0x100;
        result.eyesMidX = eyesMidX;
        if((bits & 0x200) == 0x200)
            from_bitField0_ |= 0x200;
        result.eyesMidY = eyesMidY;
        if((bits & 0x400) == 0x400)
            from_bitField0_ |= 0x400;
        result.eyesDistance = eyesDistance;
        if((bits & 0x800) == 0x800)
            from_bitField0_ |= 0x800;
        result.width = width;
        if((bits & 0x1000) == 0x1000)
            from_bitField0_ |= 0x1000;
        result.height = height;
        if((bits & 0x2000) == 0x2000)
            from_bitField0_ |= 0x2000;
        // The Point reference is assigned directly, so the message and the builder hold the same
        // Point object.
        result.leftEye = leftEye;
        if((bits & 0x4000) == 0x4000)
            from_bitField0_ |= 0x4000;
        result.rightEye = rightEye;
        if((bits & 0x8000) == 0x8000)
            from_bitField0_ |= 0x8000;
        result.mouth = mouth;
        if((bits & 0x10000) == 0x10000)
            from_bitField0_ |= 0x10000;
        result.chin = chin;
        if((bits & 0x20000) == 0x20000)
            from_bitField0_ |= 0x20000;
        result.leftControl = leftControl;
        if((bits & 0x40000) == 0x40000)
            from_bitField0_ |= 0x40000;
        result.rightControl = rightControl;
        if((bits & 0x80000) == 0x80000)
            from_bitField0_ |= 0x80000;
        result.topControl = topControl;
        if((bits & 0x100000) == 0x100000)
            from_bitField0_ |= 0x100000;
        result.rightCorner = rightCorner;
        result.bitField0 = from_bitField0_;
        return result;
    }

    public final com.appspot.swisscodemonkeys.warp.deform.SettingsBuilder mergeFrom(DeformSettings other)
    {
        // This is an identity check, not an equality check. Merging the shared default instance
        // changes nothing, while an equal but separate message still goes through every field
        // check.
        if(other == DeformSettings.getDefaultInstance())
            return this;
        // Scalars go through the setters, so each copied value also sets its bit here. A field the
        // other message does not report leaves this builder's value and bit alone.
        if(other.hasLeftEyeX())
            setLeftEyeX(other.getLeftEyeX());
        if(other.hasLeftEyeY())
            setLeftEyeY(other.getLeftEyeY());
        if(other.hasRightEyeX())
            setRightEyeX(other.getRightEyeX());
        if(other.hasRightEyeY())
            setRightEyeY(other.getRightEyeY());
        if(other.hasMouthX())
            setMouthX(other.getMouthX());
        if(other.hasMouthY())
            setMouthY(other.getMouthY());
        if(other.hasChinX())
            setChinX(other.getChinX());
        if(other.hasChinY())
            setChinY(other.getChinY());
        if(other.hasEyesMidX())
            setEyesMidX(other.getEyesMidX());
        if(other.hasEyesMidY())
            setEyesMidY(other.getEyesMidY());
        if(other.hasEyesDistance())
            setEyesDistance(other.getEyesDistance());
        if(other.hasWidth())
            setWidth(other.getWidth());
        if(other.hasHeight())
            setHeight(other.getHeight());
        if(other.hasLeftEye())
        {
            Point point = other.getLeftEye();
            // 8192 is 0x2000. Only a present, non-default leftEye is combined with the incoming
            // Point through Point.toBuilder. An absent or default one is replaced outright, so
            // merging into an empty builder takes the other message's Point reference.
            if((bits & 0x2000) == 8192 && leftEye != Point.getDefaultInstance())
                leftEye = Point.toBuilder(leftEye).mergeFrom(point).buildPartial();
            else
                leftEye = point;
            bits |= 0x2000;
        }
        // The same present-and-non-default test guards the remaining Point fields. Each decimal
        // constant equals its hex mask, for example 16384 is 0x4000 and 1048576 is 0x100000.
        if(other.hasRightEye())
        {
            Point point = other.getRightEye();
            if((bits & 0x4000) == 16384 && rightEye != Point.getDefaultInstance())
                rightEye = Point.toBuilder(rightEye).mergeFrom(point).buildPartial();
            else
                rightEye = point;
            bits |= 0x4000;
        }
        if(other.hasMouth())
        {
            Point point = other.getMouth();
            if((bits & 0x8000) == 32768 && mouth != Point.getDefaultInstance())
                mouth = Point.toBuilder(mouth).mergeFrom(point).buildPartial();
            else
                mouth = point;
            bits |= 0x8000;
        }
        if(other.hasChin())
        {
            Point point = other.getChin();
            if((bits & 0x10000) == 65536 && chin != Point.getDefaultInstance())
                chin = Point.toBuilder(chin).mergeFrom(point).buildPartial();
            else
                chin = point;
            bits |= 0x10000;
        }
        if(other.hasLeftControl())
        {
            Point point = other.getLeftControl();
            if((bits & 0x20000) == 131072 && leftControl != Point.getDefaultInstance())
                leftControl = Point.toBuilder(leftControl).mergeFrom(point).buildPartial();
            else
                leftControl = point;
            bits |= 0x20000;
        }
        if(other.hasRightControl())
        {
            Point point = other.getRightControl();
            if((bits & 0x40000) == 262144 && rightControl != Point.getDefaultInstance())
                rightControl = Point.toBuilder(rightControl).mergeFrom(point).buildPartial();
            else
                rightControl = point;
            bits |= 0x40000;
        }
        if(other.hasTopControl())
        {
            Point point = other.getTopControl();
            if((bits & 0x80000) == 524288 && topControl != Point.getDefaultInstance())
                topControl = Point.toBuilder(topControl).mergeFrom(point).buildPartial();
            else
                topControl = point;
            bits |= 0x80000;
        }
        if(other.hasRightCorner())
        {
            Point point = other.getRightCorner();
            if((bits & 0x100000) == 1048576 && rightCorner != Point.getDefaultInstance())
                rightCorner = Point.toBuilder(rightCorner).mergeFrom(point).buildPartial();
            else
                rightCorner = point;
            bits |= 0x100000;
        }
        return this;
    }


    /**
     * Reading into a builder that already holds values combines the two. Scalars found in the
     * stream overwrite, and Point fields merge as in parseFields.
     */
    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
    {
        return parseFields(input, registry);
    }

    /**
     * Presence bits for the 21 fields, from 0x1 for leftEyeX up to 0x100000 for rightCorner. A
     * value stored without its bit is left out of the message's bitField0 by buildPartial.
     */
    private int bits;
    private int leftEyeX;
    private int leftEyeY;
    private int rightEyeX;
    private int rightEyeY;
    private int mouthX;
    private int mouthY;
    private int chinX;
    private int chinY;
    private int eyesMidX;
    private int eyesMidY;
    /**
     * Travels on the wire as fixed32 float bits under tag 77, unlike the int32 varint fields
     * around it.
     */
    private float eyesDistance;
    private int width;
    private int height;
    /**
     * Point fields start at the shared default instance, which mergeFrom compares against by
     * identity.
     */
    private Point leftEye = Point.getDefaultInstance();
    private Point rightEye = Point.getDefaultInstance();
    private Point mouth = Point.getDefaultInstance();
    private Point chin = Point.getDefaultInstance();
    private Point leftControl = Point.getDefaultInstance();
    private Point rightControl = Point.getDefaultInstance();
    private Point topControl = Point.getDefaultInstance();
    private Point rightCorner = Point.getDefaultInstance();

    /**
     * Returns the stored value whether or not bit 0x1 is set, so an unset field reads as 0.
     */
    public final int getLeftEyeX() {
		return leftEyeX;
	}

	/**
	 * 0x400 is the eyesDistance bit that tag 77 also sets in parseFields.
	 */
	public final SettingsBuilder setEyesDistance(float eyesDistance) {
		bits |= 0x400;
		this.eyesDistance = eyesDistance;
		return this;
	}

	public final SettingsBuilder setLeftEyeX(int leftEyeX) {
		bits |= 1;
		this.leftEyeX = leftEyeX;
		return this;
	}

	public final com.appspot.swisscodemonkeys.warp.deform.SettingsBuilder setLeftEye(com.appspot.swisscodemonkeys.warp.deform.PointBuilder builder) {
		// Stores what builder.build() returns and marks the box present.
		this.leftEye = builder.build();
		 bits |= 0x2000;
		return this;
	}

	public final SettingsBuilder setLeftEyeY(int leftEyeY) {
		bits |= 2;
		this.leftEyeY = leftEyeY;
		return this;
	}

	/**
	 * Uses builder.build(), whereas parseFields uses buildPartial() for the same Point fields.
	 */
	public final SettingsBuilder setRightEye(PointBuilder builder) {
		this.rightEye = builder.build();
		bits |= 0x4000;
		return this;
	}

	public final SettingsBuilder setRightEyeX(int rightEyeX) {
		bits |= 4;
		this.rightEyeX = rightEyeX;
		return this;
	}

	public final SettingsBuilder setMouth(PointBuilder builder) {
		this.mouth = builder.build();
	    bits |= 0x8000;
		return this;
	}

	public final SettingsBuilder setChin(PointBuilder builder) {
		this.chin = builder.build();
	    bits |= 0x10000;
		return this;
	}

	public final SettingsBuilder setRightEyeY(int rightEyeY) {
		bits |= 8;
		this.rightEyeY = rightEyeY;
		return this;
	}

	public final SettingsBuilder setLeftControl(PointBuilder builder) {
		this.leftControl = builder.build();
	    bits |= 0x20000;
		return this;
	}

	public final SettingsBuilder setMouthX(int mouthX) {
		bits |= 0x10;
		this.mouthX = mouthX;
		return this;
	}

	@Override
	public final GeneratedMessageLiteBuilder clear() {
		// The superclass reset runs first. Then each field returns to 0, 0.0F or the default
		// Point, and its bit is cleared. Each mask clears one bit: ~0x2000 clears
		// 0x2000, the leftEye bit.
		super.clear();
	    leftEyeX = 0;
	    bits &= ~0x1;
	    leftEyeY = 0;
	    bits &= ~0x2;
	    rightEyeX = 0;
	    bits &= ~0x4;
	    rightEyeY = 0;
	    bits &= ~0x8;
	    mouthX = 0;
	    bits &= ~0x10;
	    mouthY = 0;
	    bits &= ~0x20;
	    chinX = 0;
	    bits &= ~0x40;
	    chinY = 0;
	    bits &= ~0x80;
	    eyesMidX = 0;
	    bits &= ~0x100;
	    eyesMidY = 0;
	    bits &= ~0x200;
	    eyesDistance = 0.0F;
	    bits &= ~0x400;
	    width = 0;
	    bits &= ~0x800;
	    height = 0;
	    bits &= ~0x1000;
	    // Resetting to the default instance rather than null means buildPartial copies the default
	    // Point. A later mergeFrom then replaces it outright, because its non-default test fails.
	    leftEye = Point.getDefaultInstance();
	    bits &= ~0x2000;
	    rightEye = Point.getDefaultInstance();
	    bits &= ~0x4000;
	    mouth = Point.getDefaultInstance();
	    bits &= ~0x8000;
	    chin = Point.getDefaultInstance();
	    bits &= ~0x10000;
	    leftControl = Point.getDefaultInstance();
	    bits &= ~0x20000;
	    rightControl = Point.getDefaultInstance();
	    bits &= ~0x40000;
	    topControl = Point.getDefaultInstance();
	    bits &= ~0x80000;
	    rightCorner = Point.getDefaultInstance();
	    bits &= ~0x100000;
	    return this;
	}

	public final SettingsBuilder setRightControl(PointBuilder builder) {
		this.rightControl = builder.build();
	    bits |= 0x40000;
		return this;
	}

	public final SettingsBuilder setMouthY(int mouthY) {
		bits |= 0x20;
		this.mouthY = mouthY;
		return this;
	}

	public final SettingsBuilder setChinX(int chinX) {
		// 64 is 0x40, the chinX bit that tag 56 also sets.
		bits |= 64;
		this.chinX = chinX;
		return this;
	}

	public final int getRightEyeX() {
		return rightEyeX;
	}

	/**
	 * Like the other getters, this returns 0 when the field was never set.
	 */
	public final int getChinX() {
		return chinX;
	}

	public final int getChinY() {
		return chinY;
	}

	public final SettingsBuilder setChinY(int chinY) {
		// 128 is 0x80, the chinY bit that tag 64 also sets.
		bits |= 128;
		this.chinY = chinY;
		return this;
	}

	public final SettingsBuilder setEyesMidX(int eyesMidX) {
		// 256 is 0x100, the eyesMidX bit that tag 80 also sets.
		bits |= 256;
		this.eyesMidX = eyesMidX;
		return this;
	}

	public final SettingsBuilder setEyesMidY(int eyesMidY) {
		bits |= 0x200;
		this.eyesMidY = eyesMidY;
		return this;
	}

	/**
	 * Any int is accepted, including zero or negative values, and the same holds for setHeight.
	 */
	public final SettingsBuilder setWidth(int width) {
		bits |= 0x800;
		this.width = width;
		return this;
	}

	public final SettingsBuilder setHeight(int height) {
		bits |= 0x1000;
		this.height = height;
		return this;
	}

}
