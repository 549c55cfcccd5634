/*
 * Builds Point messages from setters, from another Point via mergeFrom, or from encoded bytes via
 * parseFields. The builder keeps its own bitField0, x and y. buildPartial copies them into a new
 * Point, and build adds the isInitialized check. clear resets both fields and their bits, and
 * clone makes a copy by passing buildPartial's result through mergeFrom.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.Collections;

public final class PointBuilder extends GeneratedMessageLiteBuilder {

    PointBuilder() {
    }

    // Reads fields until the end of input (tag 0) or a tag that cannot be skipped.
    private PointBuilder parseFields( CodedInputStream input ) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 13 is field 1 with wire type 5 (32-bit): 1 * 8 + 5 = 13.
                case 13: {
                    bitField0 |= 0x00000001;
                    x = input.readFloat();
                    break;
                }

                // Tag 21 is field 2 with wire type 5: 2 * 8 + 5 = 21. If a tag repeats, the later
                // value overwrites the earlier one.
                case 21: {
                    bitField0 |= 0x00000002;
                    y = input.readFloat();
                    break;
                }

                // Unknown fields are skipped and not kept; skipField returns false on an end-group
                // tag, which ends the parse just as tag 0 does.
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    static PointBuilder createBuilder() {
        return new PointBuilder();
    }

    // Builds the message and fails if it is not initialised.
    @Override
    public final Point build() {
        Point result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return result;
    }

    public final PointBuilder mergeFrom( Point prototype) {
        // The default instance has no bits set, so returning early gives the same result as
        // merging it.
        if (prototype == Point.getDefaultInstance()) return this;
        // Only fields set in prototype overwrite this builder; unset ones leave the builder's
        // current values in place.
        if (prototype.hasX()) {
            setX(prototype.getX());
        }
        if (prototype.hasY()) {
            setY(prototype.getY());
        }
        return this;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom( CodedInputStream input ,ExtensionRegistryLite extensionRegistry ) throws IOException {
        // The extension registry is not used; all fields are merged into this builder.
        return parseFields( input);
    }

    @Override
    public final GeneratedMessageLiteBuilder clone() {
        // Copies only the fields whose bits are set, because mergeFrom skips unset ones; a freshly
        // built Point is never the default instance, so mergeFrom's early return does not apply.
        return new PointBuilder().mergeFrom(buildPartial());
    }

    // Resets all fields to their defaults.
    @Override
    public final GeneratedMessageLiteBuilder clear() {
        super.clear();
        x = 0F;
        // Clears a bit with & ~mask: for example 0x3 & ~0x1 = 0x2, which leaves y marked as set
        // until the next lines.
        bitField0 = (bitField0 & ~0x00000001);
        y = 0F;
        bitField0 = (bitField0 & ~0x00000002);
        return this;
    }

    private int bitField0;

    private float x;

    public final PointBuilder setX( float value ) {
        bitField0 |= 0x00000001;
        x = value;
        return this;
    }

    private float y;

    public final PointBuilder setY( float value ) {
        bitField0 |= 0x00000002;
        y = value;
        return this;
    }

    // Builds the message without checking initialisation.
    @Override
    public final Point buildPartial() {
        Point result = new Point( );
        int from_bitField0 = bitField0;
        int to_bitField0 = 0;
        if (((from_bitField0 & 0x00000001) == 0x00000001)) {
            to_bitField0 |= 0x00000001;
        }
        // Values are copied whether or not their bit is set; only to_bitField0 tells the new Point
        // which fields count as present.
        result.x = x;
        if (((from_bitField0 & 0x00000002) == 0x00000002)) {
            to_bitField0 |= 0x00000002;
        }
        result.y = y;
        result.bitField0 = to_bitField0;
        return result;
    }

}
