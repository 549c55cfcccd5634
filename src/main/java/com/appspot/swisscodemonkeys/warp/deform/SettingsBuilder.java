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
 * Builder for DeformSettings. Its bits field uses the same positions as the message's bitField0,
 * 0x1 through 0x100000, but the names differ. columns maps to type, rows to mode, depth to width,
 * offsetX to height, offsetY to offsetX, angle to offsetY, radius to speed, weight to strength,
 * scale to angle, padding to count, opacity to ratio, margin to iterations and spacing to repeats.
 * The eight boxes map to anchor, origin, center, target, pivot, control, reference and extent.
 */
public final class SettingsBuilder extends GeneratedMessageLiteBuilder {

    // Reads fields until the end tag or a field that cannot be skipped.
    private SettingsBuilder parseFields(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
    {
        while(true)
        {
            // Each case value is field number times 8 plus wire type. Cases 8 through 64 are
            // fields 1 to 8 and cases 80 through 104 are fields 10 to 13, all type 0. Cases 114
            // through 170 are fields 14 to 21, type 2.
            int tag = input.readTag();
            switch(tag)
            {
            // Tag 0 leaves the switch and reaches the return below, ending the parse.
            case 0:
                break;
            case 8:
                bits |= 1;
                columns = input.readInt32();
                continue;
            case 16:
                bits |= 2;
                rows = input.readInt32();
                continue;
            case 24:
                bits |= 4;
                depth = input.readInt32();
                continue;
            case 32:
                bits |= 8;
                offsetX = input.readInt32();
                continue;
            case 40:
                bits |= 0x10;
                offsetY = input.readInt32();
                continue;
            case 48:
                bits |= 0x20;
                angle = input.readInt32();
                continue;
            case 56:
                bits |= 0x40;
                radius = input.readInt32();
                continue;
            case 64:
                bits |= 0x80;
                weight = input.readInt32();
                continue;
            case 80:
                bits |= 0x100;
                scale = input.readInt32();
                continue;
            case 88:
                bits |= 0x200;
                padding = input.readInt32();
                continue;
            // 77 is field 9 with wire type 5 (9*8+5). The 32-bit value from input.readFixed32() is
            // reinterpreted as float bits.
            case 77:
                bits |= 0x400;
                opacity = Float.intBitsToFloat(input.readFixed32());
                continue;
            case 96:
                bits |= 0x800;
                margin = input.readInt32();
                continue;
            case 104:
                bits |= 0x1000;
                spacing = input.readInt32();
                continue;
            case 114:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    // If this box was already set, its current value seeds the sub-builder. A
                    // repeated field 14 therefore merges into the earlier one instead of replacing
                    // it.
                    if((bits & 0x2000) == 8192)
                        subBuilder.mergeFrom(firstBox);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    // A null result aborts with NullPointerException, leaving firstBox and bit
                    // 0x2000 unchanged.
                    if(point == null)
                        throw new NullPointerException();
                    firstBox = point;
                    bits |= 0x2000;
                    continue;
                }
            case 122:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x4000) == 16384)
                        subBuilder.mergeFrom(secondBox);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    secondBox = point;
                    bits |= 0x4000;
                    continue;
                }
            case 130:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x8000) == 32768)
                        subBuilder.mergeFrom(thirdBox);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    thirdBox = point;
                    bits |= 0x8000;
                    continue;
                }
            case 138:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x10000) == 65536)
                        subBuilder.mergeFrom(fourthBox);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    fourthBox = point;
                    bits |= 0x10000;
                    continue;
                }
            case 146:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x20000) == 131072)
                        subBuilder.mergeFrom(fifthBox);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    fifthBox = point;
                    bits |= 0x20000;
                    continue;
                }
            case 154:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x40000) == 262144)
                        subBuilder.mergeFrom(sixthBox);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    sixthBox = point;
                    bits |= 0x40000;
                    continue;
                }
            case 162:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x80000) == 524288)
                        subBuilder.mergeFrom(seventhBox);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    seventhBox = point;
                    bits |= 0x80000;
                    continue;
                }
            case 170:
                {
                    PointBuilder subBuilder = Point.newBuilder();
                    if((bits & 0x100000) == 1048576)
                        subBuilder.mergeFrom(eighthBox);
                    readMessage(input, subBuilder, registry);
                    Point point = subBuilder.buildPartial();
                    if(point == null)
                        throw new NullPointerException();
                    eighthBox = point;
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
            return this;
        }
    }

    /* package */ SettingsBuilder()
    {
    }

    /**
     * Throws when the built settings report themselves uninitialized.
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

    @Override
    public final GeneratedMessageLiteBuilder clone()
    {
        // Snapshots the current state via buildPartial() and merges it into a fresh builder.
        return new SettingsBuilder().mergeFrom(buildPartial());
    }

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
        int bits = this.bits;
        int from_bitField0_ = 0;
        if((bits & 1) == 1)
            from_bitField0_ |= 1;
        // Values are copied even when their bit is clear, so an unset field carries the builder's
        // current value. That is 0, or the default Point after clear(). Only bitField0 records which
        // fields were set.
        result.type = columns;
        if((bits & 2) == 2)
            from_bitField0_ |= 2;
        result.mode = rows;
        if((bits & 4) == 4)
            from_bitField0_ |= 4;
        result.width = depth;
        if((bits & 8) == 8)
            from_bitField0_ |= 8;
        result.height = offsetX;
        if((bits & 0x10) == 16)
            from_bitField0_ |= 0x10;
        result.offsetX = offsetY;
        if((bits & 0x20) == 32)
            from_bitField0_ |= 0x20;
        result.offsetY = angle;
        if((bits & 0x40) == 64)
            from_bitField0_ |= 0x40;
        result.speed = radius;
        if((bits & 0x80) == 128)
            from_bitField0_ |= 0x80;
        result.strength = weight;
        if((bits & 0x100) == 256)
            from_bitField0_ |= 0x100;
        result.angle = scale;
        if((bits & 0x200) == 512)
            from_bitField0_ |= 0x200;
        result.count = padding;
        if((bits & 0x400) == 1024)
            from_bitField0_ |= 0x400;
        result.ratio = opacity;
        if((bits & 0x800) == 2048)
            from_bitField0_ |= 0x800;
        result.iterations = margin;
        if((bits & 0x1000) == 4096)
            from_bitField0_ |= 0x1000;
        result.repeats = spacing;
        if((bits & 0x2000) == 8192)
            from_bitField0_ |= 0x2000;
        result.anchor = firstBox;
        if((bits & 0x4000) == 16384)
            from_bitField0_ |= 0x4000;
        result.origin = secondBox;
        if((bits & 0x8000) == 32768)
            from_bitField0_ |= 0x8000;
        result.center = thirdBox;
        if((bits & 0x10000) == 65536)
            from_bitField0_ |= 0x10000;
        result.target = fourthBox;
        if((bits & 0x20000) == 131072)
            from_bitField0_ |= 0x20000;
        result.pivot = fifthBox;
        if((bits & 0x40000) == 262144)
            from_bitField0_ |= 0x40000;
        result.control = sixthBox;
        if((bits & 0x80000) == 524288)
            from_bitField0_ |= 0x80000;
        result.reference = seventhBox;
        if((bits & 0x100000) == 1048576)
            from_bitField0_ |= 0x100000;
        result.extent = eighthBox;
        result.bitField0 = from_bitField0_;
        return result;
    }

    public final com.appspot.swisscodemonkeys.warp.deform.SettingsBuilder mergeFrom(DeformSettings other)
    {
        // Identity check against the default instance: merging it is a no-op.
        if(other == DeformSettings.getDefaultInstance())
            return this;
        // A field present in other overwrites this builder's value, even when it is 0.
        if(other.hasType())
            setColumns(other.getType());
        if(other.hasMode())
            setRows(other.getMode());
        if(other.hasWidth())
            setDepth(other.getWidth());
        if(other.hasHeight())
            setOffsetX(other.getHeight());
        if(other.hasOffsetX())
            setOffsetY(other.getOffsetX());
        if(other.hasOffsetY())
            setAngle(other.getOffsetY());
        if(other.hasSpeed())
            setRadius(other.getSpeed());
        if(other.hasStrength())
            setWeight(other.getStrength());
        if(other.hasAngle())
            setScale(other.getAngle());
        if(other.hasCount())
            setPadding(other.getCount());
        if(other.hasRatio())
            setOpacity(other.getRatio());
        if(other.hasIterations())
            setMargin(other.getIterations());
        if(other.hasRepeats())
            setSpacing(other.getRepeats());
        if(other.hasAnchor())
        {
            Point point = other.getAnchor();
            // A box already set to a non-default Point is merged with the incoming one. Otherwise
            // the incoming Point replaces it. The same rule applies to all eight boxes below.
            if((bits & 0x2000) == 8192 && firstBox != Point.getDefaultInstance())
                firstBox = Point.toBuilder(firstBox).mergeFrom(point).buildPartial();
            else
                firstBox = point;
            bits |= 0x2000;
        }
        if(other.hasOrigin())
        {
            Point point = other.getOrigin();
            if((bits & 0x4000) == 16384 && secondBox != Point.getDefaultInstance())
                secondBox = Point.toBuilder(secondBox).mergeFrom(point).buildPartial();
            else
                secondBox = point;
            bits |= 0x4000;
        }
        if(other.hasCenter())
        {
            Point point = other.getCenter();
            if((bits & 0x8000) == 32768 && thirdBox != Point.getDefaultInstance())
                thirdBox = Point.toBuilder(thirdBox).mergeFrom(point).buildPartial();
            else
                thirdBox = point;
            bits |= 0x8000;
        }
        if(other.hasTarget())
        {
            Point point = other.getTarget();
            if((bits & 0x10000) == 65536 && fourthBox != Point.getDefaultInstance())
                fourthBox = Point.toBuilder(fourthBox).mergeFrom(point).buildPartial();
            else
                fourthBox = point;
            bits |= 0x10000;
        }
        if(other.hasPivot())
        {
            Point point = other.getPivot();
            if((bits & 0x20000) == 131072 && fifthBox != Point.getDefaultInstance())
                fifthBox = Point.toBuilder(fifthBox).mergeFrom(point).buildPartial();
            else
                fifthBox = point;
            bits |= 0x20000;
        }
        if(other.hasControl())
        {
            Point point = other.getControl();
            if((bits & 0x40000) == 262144 && sixthBox != Point.getDefaultInstance())
                sixthBox = Point.toBuilder(sixthBox).mergeFrom(point).buildPartial();
            else
                sixthBox = point;
            bits |= 0x40000;
        }
        if(other.hasReference())
        {
            Point point = other.getReference();
            if((bits & 0x80000) == 524288 && seventhBox != Point.getDefaultInstance())
                seventhBox = Point.toBuilder(seventhBox).mergeFrom(point).buildPartial();
            else
                seventhBox = point;
            bits |= 0x80000;
        }
        if(other.hasExtent())
        {
            Point point = other.getExtent();
            if((bits & 0x100000) == 1048576 && eighthBox != Point.getDefaultInstance())
                eighthBox = Point.toBuilder(eighthBox).mergeFrom(point).buildPartial();
            else
                eighthBox = point;
            bits |= 0x100000;
        }
        return this;
    }

    /**
     * Both parse entry points share parseFields.
     */

    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
    {
        return parseFields(input, registry);
    }

    private int bits;
    private int columns;
    private int rows;
    private int depth;
    private int offsetX;
    private int offsetY;
    private int angle;
    private int radius;
    private int weight;
    private int scale;
    private int padding;
    private float opacity;
    private int margin;
    private int spacing;
    /**
     * Unset boxes hold the shared default Point, never null. mergeFrom compares against it by
     * identity.
     */
    private Point firstBox = Point.getDefaultInstance();
    private Point secondBox = Point.getDefaultInstance();
    private Point thirdBox = Point.getDefaultInstance();
    private Point fourthBox = Point.getDefaultInstance();
    private Point fifthBox = Point.getDefaultInstance();
    private Point sixthBox = Point.getDefaultInstance();
    private Point seventhBox = Point.getDefaultInstance();
    private Point eighthBox = Point.getDefaultInstance();

    public final int getColumns() {
		return columns;
	}

	public final SettingsBuilder setOpacity(float opacity) {
		bits |= 0x400;
		this.opacity = opacity;
		return this;
	}

	public final SettingsBuilder setColumns(int columns) {
		bits |= 1;
		this.columns = columns;
		return this;
	}

	public final com.appspot.swisscodemonkeys.warp.deform.SettingsBuilder setFirstBox(com.appspot.swisscodemonkeys.warp.deform.PointBuilder builder) {
		// Stores what builder.build() returns and marks the box present.
		this.firstBox = builder.build();
		 bits |= 0x2000;
		return this;
	}

	public final SettingsBuilder setRows(int rows) {
		bits |= 2;
		this.rows = rows;
		return this;
	}

	public final SettingsBuilder setSecondBox(PointBuilder builder) {
		this.secondBox = builder.build();
		bits |= 0x4000;
		return this;
	}

	public final SettingsBuilder setDepth(int depth) {
		bits |= 4;
		this.depth = depth;
		return this;
	}

	public final SettingsBuilder setThirdBox(PointBuilder builder) {
		this.thirdBox = builder.build();
	    bits |= 0x8000;
		return this;
	}

	public final SettingsBuilder setFourthBox(PointBuilder builder) {
		this.fourthBox = builder.build();
	    bits |= 0x10000;
		return this;
	}

	public final SettingsBuilder setOffsetX(int offsetX) {
		bits |= 8;
		this.offsetX = offsetX;
		return this;
	}

	public final SettingsBuilder setFifthBox(PointBuilder builder) {
		this.fifthBox = builder.build();
	    bits |= 0x20000;
		return this;
	}

	public final SettingsBuilder setOffsetY(int offsetY) {
		bits |= 0x10;
		this.offsetY = offsetY;
		return this;
	}

	@Override
	public final GeneratedMessageLiteBuilder clear() {
		// The superclass reset runs first. Then each field returns to 0, 0.0F or the default
		// Point, and its bit is cleared. Each mask is the complement of one bit: 0xffffdfff clears
		// 0x2000, the firstBox bit.
		super.clear();
	    columns = 0;
	    bits = bits & 0xfffffffe;
	    rows = 0;
	    bits = bits & 0xfffffffd;
	    depth = 0;
	    bits = bits & 0xfffffffb;
	    offsetX = 0;
	    bits = bits & 0xfffffff7;
	    offsetY = 0;
	    bits = bits & 0xffffffef;
	    angle = 0;
	    bits = bits & 0xffffffdf;
	    radius = 0;
	    bits = bits & 0xffffffbf;
	    weight = 0;
	    bits = bits & 0xffffff7f;
	    scale = 0;
	    bits = bits & 0xfffffeff;
	    padding = 0;
	    bits = bits & 0xfffffdff;
	    opacity = 0.0F;
	    bits = bits & 0xfffffbff;
	    margin = 0;
	    bits = bits & 0xfffff7ff;
	    spacing = 0;
	    bits = bits & 0xffffefff;
	    firstBox = Point.getDefaultInstance();
	    bits = bits & 0xffffdfff;
	    secondBox = Point.getDefaultInstance();
	    bits = bits & 0xffffbfff;
	    thirdBox = Point.getDefaultInstance();
	    bits = bits & 0xffff7fff;
	    fourthBox = Point.getDefaultInstance();
	    bits = bits & 0xfffeffff;
	    fifthBox = Point.getDefaultInstance();
	    bits = bits & 0xfffdffff;
	    sixthBox = Point.getDefaultInstance();
	    bits = bits & 0xfffbffff;
	    seventhBox = Point.getDefaultInstance();
	    bits = bits & 0xfff7ffff;
	    eighthBox = Point.getDefaultInstance();
	    bits = bits & 0xffefffff;
	    return this;
	}

	public final SettingsBuilder setSixthBox(PointBuilder builder) {
		this.sixthBox = builder.build();
	    bits |= 0x40000;
		return this;
	}

	public final SettingsBuilder setAngle(int angle) {
		bits |= 0x20;
		this.angle = angle;
		return this;
	}

	public final SettingsBuilder setRadius(int radius) {
		bits |= 64;
		this.radius = radius;
		return this;
	}

	public final int getDepth() {
		return depth;
	}

	public final int getRadius() {
		return radius;
	}

	public final int getWeight() {
		return weight;
	}

	public final SettingsBuilder setWeight(int weight) {
		bits |= 128;
		this.weight = weight;
		return this;
	}

	public final SettingsBuilder setScale(int scale) {
		bits |= 256;
		this.scale = scale;
		return this;
	}

	public final SettingsBuilder setPadding(int padding) {
		bits |= 0x200;
		this.padding = padding;
		return this;
	}

	public final SettingsBuilder setMargin(int margin) {
		bits |= 0x800;
		this.margin = margin;
		return this;
	}

	public final SettingsBuilder setSpacing(int spacing) {
		bits |= 0x1000;
		this.spacing = spacing;
		return this;
	}

}
