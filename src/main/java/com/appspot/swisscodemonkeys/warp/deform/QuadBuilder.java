package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.Collections;

/**
 * Builds Bounds, mapping x to left, y to top, z to right and w to bottom.
 */
public final class QuadBuilder extends GeneratedMessageLiteBuilder {

    QuadBuilder() {
    }

    // Reads fields until the end of input (tag 0) or a tag that cannot be skipped.
    private QuadBuilder mergeFrom( CodedInputStream input ) throws IOException {
        // Tags 13, 21, 29 and 37 are fields 1 to 4 with the 32-bit wire type, e.g. 29 = (3 << 3) |
        // 5. Later occurrences of a tag overwrite earlier ones.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 13: {
                    bitField0 |= 0x00000001;
                    x = input.readFloat();
                    break;
                }

                case 21: {
                    bitField0 |= 0x00000002;
                    y = input.readFloat();
                    break;
                }

                case 29: {
                    bitField0 |= 0x00000004;
                    z = input.readFloat();
                    break;
                }

                case 37: {
                    bitField0 |= 0x00000008;
                    w = input.readFloat();
                    break;
                }

                default:
                    // Unrecognised tags are handed to input.skipField; a false result ends parsing with
                    // the fields read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    static QuadBuilder createBuilder() {
        return new QuadBuilder();
    }

    // Builds the message and fails if it is not initialised.
    @Override
    public final Bounds build() {
        Bounds result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return result;
    }

    public final QuadBuilder mergeFrom( Bounds prototype) {
        // Merging the default instance is a no-op; otherwise only present fields are copied, so
        // absent ones keep the builder's values.
        if (prototype == Bounds.getDefaultInstance()) return this;
        if (prototype.hasLeft()) {
            setX(prototype.getLeft());
        }
        if (prototype.hasTop()) {
            setY(prototype.getTop());
        }
        if (prototype.hasRight()) {
            setZ(prototype.getRight());
        }
        if (prototype.hasBottom()) {
            setW(prototype.getBottom());
        }
        return this;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom( CodedInputStream input ,ExtensionRegistryLite extensionRegistry ) throws IOException {
        return mergeFrom( input);
    }

    @Override
    public final GeneratedMessageLiteBuilder clone() {
        return new QuadBuilder().mergeFrom(buildPartial());
    }

    // Resets all fields to their defaults.
    @Override
    public final GeneratedMessageLiteBuilder clear() {
        super.clear();
        // Each value is cleared together with its bit so has-checks and values stay in step.
        x = 0F;
        bitField0 = (bitField0 & ~0x00000001);
        y = 0F;
        bitField0 = (bitField0 & ~0x00000002);
        z = 0F;
        bitField0 = (bitField0 & ~0x00000004);
        w = 0F;
        bitField0 = (bitField0 & ~0x00000008);
        return this;
    }

    private int bitField0;

    private float x;

    public final QuadBuilder setX( float value ) {
        bitField0 |= 0x00000001;
        x = value;
        return this;
    }

    private float y;

    public final QuadBuilder setY( float value ) {
        bitField0 |= 0x00000002;
        y = value;
        return this;
    }

    private float z;

    public final QuadBuilder setZ( float value ) {
        bitField0 |= 0x00000004;
        z = value;
        return this;
    }

    private float w;

    public final QuadBuilder setW( float value ) {
        bitField0 |= 0x00000008;
        w = value;
        return this;
    }

    // Builds the message without checking initialisation.
    @Override
    public final Bounds buildPartial() {
        Bounds result = new Bounds( );
        // Bits carry over one for one, 0x1 to 0x8. Values are copied whether set or not; an unset
        // field always carries 0F, because every write sets its bit and clear() clears both.
        int from_bitField0 = bitField0;
        int to_bitField0 = 0;
        if (((from_bitField0 & 0x00000001) == 0x00000001)) {
            to_bitField0 |= 0x00000001;
        }
        result.left = x;
        if (((from_bitField0 & 0x00000002) == 0x00000002)) {
            to_bitField0 |= 0x00000002;
        }
        result.top = y;
        if (((from_bitField0 & 0x00000004) == 0x00000004)) {
            to_bitField0 |= 0x00000004;
        }
        result.right = z;
        if (((from_bitField0 & 0x00000008) == 0x00000008)) {
            to_bitField0 |= 0x00000008;
        }
        result.bottom = w;
        result.bits = to_bitField0;
        return result;
    }

}
