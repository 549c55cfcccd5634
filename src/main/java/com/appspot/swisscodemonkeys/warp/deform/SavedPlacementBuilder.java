/*
 * Holds the four placement floats and their set bits while a SavedPlacement is assembled. They
 * come from the setters, from another SavedPlacement via mergeFrom, or from wire input via the
 * private mergeFrom(CodedInputStream). Every route sets the same bits that buildPartial copies
 * into the message's bits field, so has-checks on the built message match exactly the fields that
 * were set or read. SavedPlacement.toBuilder and newBuilderFrom start from an empty builder and
 * call mergeFrom, and clone goes through buildPartial the same way.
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
 * Builds SavedPlacement: translation, scale and rotation of a placed feature.
 */
public final class SavedPlacementBuilder extends GeneratedMessageLiteBuilder {

    SavedPlacementBuilder() {
    }

    // Reads fields until the end of input (tag 0) or a tag that cannot be skipped.
    private SavedPlacementBuilder mergeFrom( CodedInputStream input ) throws IOException {
        // Tags 13, 21, 29 and 37 are fields 1 to 4 with the 32-bit wire type, e.g. 29 = (3 << 3) |
        // 5. Later occurrences of a tag overwrite earlier ones.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 13: {
                    bitField0 |= 0x00000001;
                    // readFloat consumes exactly four little-endian bytes for each of these tags.
                    translateX = input.readFloat();
                    break;
                }

                case 21: {
                    bitField0 |= 0x00000002;
                    translateY = input.readFloat();
                    break;
                }

                case 29: {
                    bitField0 |= 0x00000004;
                    scale = input.readFloat();
                    break;
                }

                case 37: {
                    bitField0 |= 0x00000008;
                    rotation = input.readFloat();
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

    static SavedPlacementBuilder createBuilder() {
        return new SavedPlacementBuilder();
    }

    // Builds the message and fails if it is not initialised.
    @Override
    public final SavedPlacement build() {
        SavedPlacement result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return result;
    }

    public final SavedPlacementBuilder mergeFrom( SavedPlacement prototype) {
        // Merging the default instance is a no-op; otherwise only present fields are copied, so
        // absent ones keep the builder's values.
        if (prototype == SavedPlacement.getDefaultInstance()) return this;
        // Example: a builder holding translateX 1 and scale 2, merged with a prototype that set
        // only scale 3, ends with translateX 1 and scale 3, both bits still set.
        if (prototype.hasTranslateX()) {
            setTranslateX(prototype.getTranslateX());
        }
        if (prototype.hasTranslateY()) {
            setTranslateY(prototype.getTranslateY());
        }
        if (prototype.hasScale()) {
            setScale(prototype.getScale());
        }
        if (prototype.hasRotation()) {
            setRotation(prototype.getRotation());
        }
        return this;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom( CodedInputStream input ,ExtensionRegistryLite extensionRegistry ) throws IOException {
        // The registry is dropped, since the field parser reads only floats and skips every other
        // tag.
        return mergeFrom( input);
    }

    @Override
    public final GeneratedMessageLiteBuilder clone() {
        // The copy goes through buildPartial and mergeFrom, which only read this builder and leave
        // it untouched.
        return new SavedPlacementBuilder().mergeFrom(buildPartial());
    }

    // Resets all fields to their defaults.
    @Override
    public final GeneratedMessageLiteBuilder clear() {
        super.clear();
        // Each value is cleared together with its bit so has-checks and values stay in step.
        translateX = 0F;
        bitField0 = (bitField0 & ~0x00000001);
        translateY = 0F;
        bitField0 = (bitField0 & ~0x00000002);
        scale = 0F;
        bitField0 = (bitField0 & ~0x00000004);
        rotation = 0F;
        bitField0 = (bitField0 & ~0x00000008);
        return this;
    }

    /**
     * Bit 0x1 is translateX, 0x2 translateY, 0x4 scale and 0x8 rotation, the same layout as
     * SavedPlacement's bits.
     */
    private int bitField0;

    private float translateX;

    /**
     * Any float is accepted, NaN and infinities included, and the field is marked set even when
     * the value is 0.
     */
    public final SavedPlacementBuilder setTranslateX( float value ) {
        bitField0 |= 0x00000001;
        translateX = value;
        return this;
    }

    private float translateY;

    public final SavedPlacementBuilder setTranslateY( float value ) {
        bitField0 |= 0x00000002;
        translateY = value;
        return this;
    }

    private float scale;

    public final SavedPlacementBuilder setScale( float value ) {
        bitField0 |= 0x00000004;
        scale = value;
        return this;
    }

    private float rotation;

    public final SavedPlacementBuilder setRotation( float value ) {
        bitField0 |= 0x00000008;
        rotation = value;
        return this;
    }

    // Builds the message without checking initialisation.
    @Override
    public final SavedPlacement buildPartial() {
        SavedPlacement result = new SavedPlacement( );
        // Bits carry over one for one, 0x1 to 0x8. Values are copied whether set or not; an unset
        // field always carries 0F, because every write sets its bit and clear() clears both.
        int from_bitField0 = bitField0;
        int to_bitField0 = 0;
        if (((from_bitField0 & 0x00000001) == 0x00000001)) {
            to_bitField0 |= 0x00000001;
        }
        result.translateX = translateX;
        if (((from_bitField0 & 0x00000002) == 0x00000002)) {
            to_bitField0 |= 0x00000002;
        }
        result.translateY = translateY;
        if (((from_bitField0 & 0x00000004) == 0x00000004)) {
            to_bitField0 |= 0x00000004;
        }
        result.scale = scale;
        if (((from_bitField0 & 0x00000008) == 0x00000008)) {
            to_bitField0 |= 0x00000008;
        }
        result.rotation = rotation;
        result.bits = to_bitField0;
        return result;
    }

}
