/*
 * Collects the fields of a Metadata message (two SavedPlacements, two int alphas, a label and a
 * Scale overlay) and turns them into a Metadata with buildPartial or build. The fields come from
 * setters, from another Metadata via mergeFrom, or from wire input via parseFields. Every write
 * path sets the field's bit in bits, and buildPartial copies values and bits across, so the built
 * message can tell set fields from defaults. Nested fields are merged through
 * SavedPlacementBuilder and ScaleBuilder rather than replaced. clone reuses buildPartial and
 * mergeFrom, and clear puts back the shared default instances that mergeFrom treats as empty.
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
 * Builder for Metadata. Bit 0x1 marks startPlacement, 0x2 endPlacement, 0x4 startAlpha, 0x8
 * endAlpha, 0x10 label and 0x20 overlay; buildPartial() copies these one for one into Metadata's
 * bitField0.
 */
public final class MetadataBuilder
        extends GeneratedMessageLiteBuilder {
    private int bits;
    private SavedPlacement startPlacement = SavedPlacement.getDefaultInstance();
    private SavedPlacement endPlacement = SavedPlacement.getDefaultInstance();
    private int startAlpha;
    private int endAlpha;
    /**
     * Held as Object: setLabel stores a String, while parsing stores whatever input.readBytes() returns.
     */
    private Object label = "";
    private Scale overlay = Scale.getDefaultInstance();

    MetadataBuilder() {
    }

    /**
     * Both ways out, tag 0 or a tag skipField rejects, return this builder with every field read
     * before the stop. An IOException from the stream propagates and leaves those fields in place.
     */
    private MetadataBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
            // Each tag is field number times 8 plus wire type: 10 is field 1 with type 2, and 24
            // is field 3 with type 0. A tag of 0 ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // A false result ends parsing and returns the builder with what it has read so
                    // far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    SavedPlacementBuilder builder = SavedPlacement.newBuilder();
                    // A repeated startPlacement field is merged into the one already held instead
                    // of replacing it.
                    if ((bits & 0x1) == 0x1) {
                        builder.mergeFrom(startPlacement);
                    }
                    readMessage(input, builder, extensionRegistry);
                    // buildPartial always returns a new object, so the null check in
                    // setStartPlacement cannot fire here, and the call stores the merged value and
                    // sets bit 0x1.
                    setStartPlacement(builder.buildPartial());
                    break;
                }
                // Tag 18 is field 2 with type 2, endPlacement, handled like startPlacement but
                // under bit 0x2.
                case 18: {
                    SavedPlacementBuilder builder = SavedPlacement.newBuilder();
                    if ((bits & 0x2) == 0x2) {
                        builder.mergeFrom(endPlacement);
                    }
                    readMessage(input, builder, extensionRegistry);
                    setEndPlacement(builder.buildPartial());
                    break;
                }
                case 24: {
                    // Plain values overwrite, so a repeated tag keeps the last value read.
                    bits |= 0x4;
                    startAlpha = input.readInt32();
                    break;
                }
                case 32: {
                    // Tag 32 is field 4, endAlpha, read as an int32 varint like startAlpha under
                    // tag 24.
                    bits |= 0x8;
                    endAlpha = input.readInt32();
                    break;
                }
                case 42: {
                    // Tag 42 is field 5 with type 2. The value is kept exactly as readBytes
                    // returns it, and setLabel is bypassed, so no null check runs.
                    bits |= 0x10;
                    label = input.readBytes();
                    break;
                }
                // Tag 50 is field 6, the Scale overlay, merged under bit 0x20. As the last case it
                // needs no break.
                case 50:
                    ScaleBuilder builder = Scale.newBuilder();
                    if ((bits & 0x20) == 0x20) {
                        builder.mergeFrom(overlay);
                    }
                    readMessage(input, builder, extensionRegistry);
                    setOverlay(builder.buildPartial());
            }
        }
    }

    static MetadataBuilder createBuilder() {
        return new MetadataBuilder();
    }

    /**
     * A null argument throws before anything changes, so neither the field nor bit 0x1 is touched.
     * A non-null value replaces the held one outright, with no merging.
     */
    public final MetadataBuilder setStartPlacement(SavedPlacement value) {
        if (value == null) {
            throw new NullPointerException();
        }
        startPlacement = value;
        bits |= 0x1;
        return this;
    }

    public final MetadataBuilder setEndPlacement(SavedPlacement value) {
        if (value == null) {
            throw new NullPointerException();
        }
        endPlacement = value;
        bits |= 0x2;
        return this;
    }

    public final MetadataBuilder setOverlay(Scale value) {
        if (value == null) {
            throw new NullPointerException();
        }
        overlay = value;
        bits |= 0x20;
        return this;
    }

    /**
     * Each of Metadata's fields goes to the builder field of the same name, the same pairing
     * buildPartial() writes back. Nested values merge into an existing one, while plain values
     * overwrite. The default instance, matched by reference, changes nothing.
     */
    public final MetadataBuilder mergeFrom(Metadata other) {
        if (other == Metadata.getDefaultInstance()) {
            return this;
        }
        if (other.hasStartPlacement()) {
            SavedPlacement start = other.getStartPlacement();
            // The default instance is never merged into, so it is replaced outright even when bit
            // 0x1 is set.
            if (((bits & 0x1) == 0x1) && (startPlacement != SavedPlacement.getDefaultInstance())) {
                // Example: a held start with translateX 1 and scale 2, merged with one that sets
                // only scale 3, gives translateX 1 and scale 3. newBuilderFrom copies the held set
                // fields, and mergeFrom then overwrites only start's set ones.
                startPlacement = SavedPlacement.newBuilderFrom(startPlacement).mergeFrom(start).buildPartial();
            } else {
                startPlacement = start;
            }
            bits |= 0x1;
        }
        if (other.hasEndPlacement()) {
            SavedPlacement end = other.getEndPlacement();
            if (((bits & 0x2) == 0x2) && (endPlacement != SavedPlacement.getDefaultInstance())) {
                endPlacement = SavedPlacement.newBuilderFrom(endPlacement).mergeFrom(end).buildPartial();
            } else {
                endPlacement = end;
            }
            bits |= 0x2;
        }
        // The alphas and the label go through the setters, which set bits 0x4, 0x8 and 0x10 along
        // with the value and simply overwrite what was held.
        if (other.hasStartAlpha()) {
            setStartAlpha(other.getStartAlpha());
        }
        if (other.hasEndAlpha()) {
            setEndAlpha(other.getEndAlpha());
        }
        if (other.hasLabel()) {
            setLabel(other.getLabel());
        }
        if (other.hasOverlay()) {
            Scale otherOverlay = other.getOverlay();
            if (((bits & 0x20) == 0x20) && (overlay != Scale.getDefaultInstance())) {
                overlay = Scale.toBuilder(overlay).mergeFrom(otherOverlay).buildPartial();
            } else {
                overlay = otherOverlay;
            }
            bits |= 0x20;
        }
        return this;
    }

    public final MetadataBuilder setLabel(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x10;
        label = value;
        return this;
    }

    /**
     * No range check: any int, negative included, is stored and marked set.
     */
    public final MetadataBuilder setStartAlpha(int value)
    {
        bits |= 0x4;
        startAlpha = value;
        return this;
    }

    public final MetadataBuilder setEndAlpha(int value)
    {
        bits |= 0x8;
        endAlpha = value;
        return this;
    }

    @Override
    public final Metadata build()
    {
        // buildPartial only reads this builder, so the builder is unchanged whether or not the
        // check then throws. The exception carries an empty list of missing fields.
        Metadata result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return result;
    }

    /**
     * Every value is copied whether or not its bit is set, so unset ones carry the builder
     * defaults (empty SavedPlacement, 0, ""). Only bitField0 tells a set value from an unset one.
     */
    @Override
    public final Metadata buildPartial()
    {
        Metadata result = new Metadata();
        // Example: bits 0x15 (startPlacement, startAlpha, label) gives bitField0 0x15, and bits
        // 0x3F, all six set, gives 0x3F.
        int i = bits;
        int j = 0;
        if ((i & 0x1) == 1) {
            j |= 1;
        }
        result.startPlacement = startPlacement;
        if ((i & 0x2) == 2) {
            j |= 2;
        }
        result.endPlacement = endPlacement;
        if ((i & 0x4) == 4) {
            j |= 4;
        }
        result.startAlpha = startAlpha;
        if ((i & 0x8) == 8) {
            j |= 8;
        }
        result.endAlpha = endAlpha;
        if ((i & 0x10) == 16) {
            j |= 16;
        }
        result.label = label;
        if ((i & 0x20) == 32) {
            j |= 32;
        }
        result.overlay = overlay;
        result.bitField0 = j;
        return result;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
        // Passes the registry on to the nested readMessage calls in parseFields.
        return parseFields(input, extensionRegistry);
    }

    @Override
    public final GeneratedMessageLiteBuilder clone()
    {
        // Goes through a built Metadata, so the clone holds the same nested SavedPlacement and Scale
        // objects.
        return new MetadataBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear()
    {
        super.clear();
        // The shared default instances matter here because mergeFrom replaces a held default
        // instead of merging into it, so a merge after clear starts fresh.
        startPlacement = SavedPlacement.getDefaultInstance();
        // Each mask clears one bit, ~0x1 through ~0x20.
        bits &= ~0x1;
        endPlacement = SavedPlacement.getDefaultInstance();
        bits &= ~0x2;
        startAlpha = 0;
        bits &= ~0x4;
        endAlpha = 0;
        bits &= ~0x8;
        label = "";
        bits &= ~0x10;
        overlay = Scale.getDefaultInstance();
        bits &= ~0x20;
        return this;
    }
}
