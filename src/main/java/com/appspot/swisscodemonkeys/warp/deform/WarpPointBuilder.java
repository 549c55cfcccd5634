/*
 * Collects WarpPoint values and their presence bits from three sources: the setters,
 * mergeFrom(WarpPoint) and a wire stream read tag by tag. buildPartial() then copies them into a
 * new message. Each setter and each parsed field ORs one bit into bits, so the built message
 * writes exactly the fields that were given. clone() and clear() work on the same fields and mask.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.Collections;

/**
 * Builder for WarpPoint. Bits 0x1 to 0x40 mark startX, startY, endX, endY, radius, kind and steps
 * in that order, and buildPartial() copies them into bitField0 unchanged.
 */
public final class WarpPointBuilder
        extends GeneratedMessageLiteBuilder {
    /**
     * Presence mask of this builder, copied into the built message's bitField0.
     */
    private int bits;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int radius;
    private int steps;
    /**
     * An unset kind reads as DEFORM_UNDO, which clear() restores.
     */
    private DeformType kind = DeformType.DEFORM_UNDO;

    WarpPointBuilder() {
    }

    /**
     * Reads tags until readTag returns 0 at the end of input, or until skipField returns false for
     * an end-group tag. Fields set earlier keep their values unless their tag appears. A repeated
     * tag overwrites, so the last value read wins.
     */
    private WarpPointBuilder parseFields(CodedInputStream input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped and not stored, so they are gone once the message
                    // is rebuilt.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                // Tags 8 to 56 step by 8 for fields 1 to 7, all with wire type 0.
                case 8: {
                    bits |= 1;
                    startX = input.readInt32();
                    break;
                }
                case 16: {
                    bits |= 2;
                    startY = input.readInt32();
                    break;
                }
                case 24: {
                    bits |= 4;
                    endX = input.readInt32();
                    break;
                }
                case 32: {
                    bits |= 8;
                    endY = input.readInt32();
                    break;
                }
                case 40: {
                    bits |= 16;
                    radius = input.readInt32();
                    break;
                }
                case 48: {
                    // When forNumber gives null, the value is dropped and kind keeps its earlier
                    // value and bit.
                    int number = input.readEnum();
                    DeformType value = DeformType.forNumber(number);
                    if (value != null) {
                        bits |= 32;
                        kind = value;
                    }
                    break;
                }
                // This is the last case, so control leaves the switch and the loop reads the next
                // tag.
                case 56:
                    bits |= 64;
                    steps = input.readInt32();
            }
        }
    }

    static WarpPointBuilder create() {
        return new WarpPointBuilder();
    }

    /**
     * Copies only the fields set on other; the others keep this builder's values. The default
     * instance is skipped by reference.
     */
    public final WarpPointBuilder mergeFrom(WarpPoint other) {
        // Merging the default instance would add nothing, since it has no bits set, so the seven
        // has-checks are skipped by reference.
        if (other == WarpPoint.getDefaultInstance()) {
            return this;
        }
        if (other.hasStartX()) {
            setStartX(other.getStartX());
        }
        if (other.hasStartY()) {
            setStartY(other.getStartY());
        }
        if (other.hasEndX()) {
            setEndX(other.getEndX());
        }
        if (other.hasEndY()) {
            setEndY(other.getEndY());
        }
        if (other.hasRadius()) {
            setRadius(other.getRadius());
        }
        if (other.hasKind()) {
            setKind(other.getKind());
        }
        if (other.hasSteps()) {
            setSteps(other.getSteps());
        }
        return this;
    }

    /**
     * Every setter marks its field present even for 0. For example, setStartX(0) makes hasStartX()
     * true on the built message and writes field 1 with value 0.
     */
    public final WarpPointBuilder setStartX(int value)
    {
        bits |= 1;
        startX = value;
        return this;
    }

    public final WarpPointBuilder setStartY(int value)
    {
        bits |= 2;
        startY = value;
        return this;
    }

    public final WarpPointBuilder setEndX(int value)
    {
        bits |= 4;
        endX = value;
        return this;
    }

    public final WarpPointBuilder setEndY(int value)
    {
        bits |= 8;
        endY = value;
        return this;
    }

    public final WarpPointBuilder setRadius(int value)
    {
        bits |= 16;
        radius = value;
        return this;
    }

    /**
     * Rejects null so kind always holds a value for buildPartial() to copy.
     */
    public final WarpPointBuilder setKind(DeformType value)
    {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 32;
        kind = value;
        return this;
    }

    public final WarpPointBuilder setSteps(int value)
    {
        bits |= 64;
        steps = value;
        return this;
    }

    @Override
    public final WarpPoint build()
    {
        // isInitialized() on WarpPoint always returns true, so build() yields the same message as
        // buildPartial().
        WarpPoint result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return result;
    }

    @Override
    public final WarpPoint buildPartial()
    {
        // All seven values are copied even when their bits are clear, so readers must use the
        // has-methods to tell a set 0 from an unset one.
        WarpPoint result = new WarpPoint();
        // Copies each of the seven bits into j. For example, bits 0x21 (startX and kind set)
        // becomes bitField0 0x21.
        int i = bits;
        int j = 0;
        if ((i & 0x1) == 1) {
            j |= 1;
        }
        result.startX = startX;
        if ((i & 0x2) == 2) {
            j |= 2;
        }
        result.startY = startY;
        if ((i & 0x4) == 4) {
            j |= 4;
        }
        result.endX = endX;
        if ((i & 0x8) == 8) {
            j |= 8;
        }
        result.endY = endY;
        if ((i & 0x10) == 16) {
            j |= 16;
        }
        result.radius = radius;
        if ((i & 0x20) == 32) {
            j |= 32;
        }
        result.kind = kind;
        if ((i & 0x40) == 64) {
            j |= 64;
        }
        result.steps = steps;
        result.bitField0 = j;
        return result;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
        // The extension registry is not passed on. Parsing merges into this builder's current
        // values rather than starting from empty ones.
        return parseFields(input);
    }

    @Override
    public final GeneratedMessageLiteBuilder clone()
    {
        // Round-trips through a built WarpPoint, so only fields whose bits are set reach the
        // clone.
        return new WarpPointBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear()
    {
        // The superclass clears first. Then each value returns to its default and its bit is
        // cleared, so a message built next has the default's values and no bits.
        super.clear();
        startX = 0;
        // Each mask clears one bit, ~0x1 through ~0x40.
        bits &= ~0x1;
        startY = 0;
        bits &= ~0x2;
        endX = 0;
        bits &= ~0x4;
        endY = 0;
        bits &= ~0x8;
        radius = 0;
        bits &= ~0x10;
        kind = DeformType.DEFORM_UNDO;
        bits &= ~0x20;
        steps = 0;
        bits &= ~0x40;
        return this;
    }

    /**
     * These getters return the current value whether or not its bit is set.
     */
    public final int getStartX() {
        return startX;
    }

    public final int getStartY() {
        return startY;
    }

    public final int getEndX() {
        return endX;
    }

    public final int getEndY() {
        return endY;
    }

    public final int getRadius() {
        return radius;
    }
}
