/*
 * Assembles GalleryEntry messages from setters, from another entry via mergeFrom, or by parsing
 * the protocol buffer wire format in parseFields. All state lives in the typed fields plus the
 * bits word; buildPartial copies the fields into a new message and maps the bits onto its
 * bitField0. The overlays list is copy-on-write: the builder owns it only while bit 0x40 is set,
 * and any add first copies a shared list. build and buildChecked add an isInitialized check around
 * buildPartial.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for GalleryEntry. Bits 0x1 to 0x20 mark originalUri, outputUri, originalEffectKey,
 * editedEffectKey, settings and displacementFile as set; bit 0x40 means overlays is this builder's
 * own ArrayList; bit 0x80 marks options. buildPartial() moves 0x80 to the message's 0x40.
 */
public final class GalleryEntryBuilder
        extends GeneratedMessageLiteBuilder {
    private int bits;
    /**
     * The text fields hold a String from a setter or whatever input.readBytes() returns while parsing.
     */
    private Object originalUri = "";
    private Object outputUri = "";
    private Object originalEffectKey = "";
    private Object editedEffectKey = "";
    /**
     * Message fields start at their default instances rather than null, so merges and buildPartial
     * never see null.
     */
    private DeformSettings settings = DeformSettings.getDefaultInstance();
    private Object displacementFile = "";
    private List overlays = Collections.emptyList();
    private Operation options = Operation.getDefaultInstance();

    GalleryEntryBuilder() {
    }

    /**
     * Throws when the built bundle reports itself uninitialized.
     */
    static GalleryEntry buildChecked(GalleryEntryBuilder builder) throws InvalidProtocolBufferException {
        // Used by GalleryEntry.parseFrom; the unchecked UninitializedMessageException is converted
        // so the caller sees the declared checked exception.
        GalleryEntry result = builder.buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList()).asInvalidProtocolBufferException();
        }
        return result;
    }

    private GalleryEntryBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
            // Each tag is the field number times 8 plus the wire type; 10 is field 1 with type 2,
            // and 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped and dropped; a false return marks an end-group
                    // tag and stops reading.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                // Tags 10 to 66 are fields 1 to 8, all with wire type 2.
                case 10: {
                    // The text is kept as the ByteString read, undecoded; GalleryEntry decodes it
                    // on first get.
                    bits |= 0x1;
                    originalUri = input.readBytes();
                    break;
                }
                case 18: {
                    bits |= 0x2;
                    outputUri = input.readBytes();
                    break;
                }
                case 26: {
                    bits |= 0x4;
                    originalEffectKey = input.readBytes();
                    break;
                }
                case 34: {
                    bits |= 0x8;
                    editedEffectKey = input.readBytes();
                    break;
                }
                case 42: {
                    // A repeated settings field merges into the one already read.
                    SettingsBuilder builder = DeformSettings.newBuilder();
                    if ((bits & 0x10) == 0x10) {
                        builder.mergeFrom(settings);
                    }
                    readMessage(input, builder, extensionRegistry);
                    // setSettings sets bit 0x10, so a later field 5 merges into this result.
                    setSettings(builder.buildPartial());
                    break;
                }
                case 50: {
                    bits |= 0x20;
                    displacementFile = input.readBytes();
                    break;
                }
                case 58: {
                    MetadataBuilder builder = Metadata.newBuilder();
                    readMessage(input, builder, extensionRegistry);
                    // Each field 7 adds one more overlay; nothing is merged.
                    addOverlay(builder.buildPartial());
                    break;
                }
                case 66: {
                    OperationBuilder builder = Operation.newBuilder();
                    if ((bits & 0x80) == 0x80) {
                        builder.mergeFrom(options);
                    }
                    readMessage(input, builder, extensionRegistry);
                    options = builder.buildPartial();
                    // The bit is set only after assigning, so the check above merges only into
                    // options that were already set, by an earlier field 8 or by mergeFrom.
                    bits |= 0x80;
                }
            }
        }
    }

    static GalleryEntryBuilder createBuilder() {
        return new GalleryEntryBuilder();
    }

    private void ensureOverlaysMutable() {
        // Example: right after buildPartial the list is shared and the bit is clear, so the next
        // add copies it into a new ArrayList and the built message keeps its old list.
        if ((bits & 0x40) != 64) {
            overlays = new ArrayList(overlays);
            bits |= 0x40;
        }
    }

    /**
     * Set fields of entry overwrite this builder's; settings and options merge into non-default
     * values, and overlays are appended after this builder's.
     */
    public final GalleryEntryBuilder mergeFrom(GalleryEntry entry) {
        // Identity check only: an equal but distinct empty entry takes the full path and changes
        // nothing, since none of its bits are set and its overlays are empty.
        if (entry == GalleryEntry.getDefaultInstance()) {
            return this;
        }
        if (entry.hasOriginalUri()) {
            setOriginalUri(entry.getOriginalUri());
        }
        if (entry.hasOutputUri()) {
            setOutputUri(entry.getOutputUri());
        }
        if (entry.hasOriginalEffectKey()) {
            setOriginalEffectKey(entry.getOriginalEffectKey());
        }
        if (entry.hasEditedEffectKey()) {
            setEditedEffectKey(entry.getEditedEffectKey());
        }
        if (entry.hasSettings()) {
            DeformSettings other = entry.getSettings();
            // Both conditions are needed: a set bit holding the default value is treated as unset
            // and simply replaced. The merge itself is done by DeformSettings' builder.
            if (((bits & 0x10) == 0x10) && (settings != DeformSettings.getDefaultInstance())) {
                settings = DeformSettings.toBuilder(settings).mergeFrom(other).buildPartial();
            } else {
                settings = other;
            }
            bits |= 0x10;
        }
        if (entry.hasDisplacementFile()) {
            setDisplacementFile(entry.getDisplacementFile());
        }
        if (!entry.overlays.isEmpty()) {
            if (overlays.isEmpty()) {
                // Adopted by reference; bit 0x40 cleared so a later add copies it first.
                overlays = entry.overlays;
                bits &= ~0x40;
            } else {
                ensureOverlaysMutable();
                // The owned copy is made first, then the other entry's overlays are appended in
                // order.
                overlays.addAll(entry.overlays);
            }
        }
        if (entry.hasOptions()) {
            Operation other = entry.getOptions();
            if (((bits & 0x80) == 0x80) && (options != Operation.getDefaultInstance())) {
                options = Operation.newBuilderFrom(options).mergeFrom(other).buildPartial();
            } else {
                options = other;
            }
            bits |= 0x80;
        }
        return this;
    }

    public final GalleryEntryBuilder setOriginalUri(String value) {
        // Null is rejected before any state changes, so a failed call leaves the builder as it
        // was.
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x1;
        originalUri = value;
        return this;
    }

    public final GalleryEntryBuilder setOutputUri(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x2;
        outputUri = value;
        return this;
    }

    public final GalleryEntryBuilder setOriginalEffectKey(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x4;
        originalEffectKey = value;
        return this;
    }

    public final GalleryEntryBuilder setEditedEffectKey(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x8;
        editedEffectKey = value;
        return this;
    }

    public final GalleryEntryBuilder setSettings(DeformSettings value) {
        if (value == null) {
            throw new NullPointerException();
        }
        settings = value;
        bits |= 0x10;
        return this;
    }

    public final GalleryEntryBuilder setDisplacementFile(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x20;
        displacementFile = value;
        return this;
    }

    /**
     * Appends at the end, copying a shared list first; callers may add repeatedly without building
     * in between.
     */
    public final GalleryEntryBuilder addOverlay(Metadata value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureOverlaysMutable();
        overlays.add(value);
        return this;
    }

    @Override
    public final GalleryEntry build() {
        GalleryEntry result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return result;
    }

    /**
     * Values are copied even when unset; only bitField0 tells a set value from an unset one. An owned
     * overlays list is wrapped as unmodifiable and shared with the message.
     */
    @Override
    public final GalleryEntry buildPartial() {
        GalleryEntry result = new GalleryEntry();
        // i is a snapshot of the bits, taken before overlays ownership is released below.
        int i = bits;
        int j = 0;
        if ((i & 0x1) == 1) {
            j |= 1;
        }
        result.originalUri = originalUri;
        if ((i & 0x2) == 2) {
            j |= 2;
        }
        result.outputUri = outputUri;
        if ((i & 0x4) == 4) {
            j |= 4;
        }
        result.originalEffectKey = originalEffectKey;
        if ((i & 0x8) == 8) {
            j |= 8;
        }
        result.editedEffectKey = editedEffectKey;
        if ((i & 0x10) == 16) {
            j |= 16;
        }
        result.settings = settings;
        if ((i & 0x20) == 32) {
            j |= 32;
        }
        result.displacementFile = displacementFile;
        if ((bits & 0x40) == 0x40) {
            // Wrapping hands the list to the message; clearing the bit makes the builder copy
            // before its next add, so later edits cannot reach the built message.
            overlays = Collections.unmodifiableList(overlays);
            bits &= ~0x40;
        }
        result.overlays = overlays;
        // Builder bit 0x80 becomes message bit 0x40, since the message keeps no bit for overlays.
        if ((i & 0x80) == 128) {
            j |= 64;
        }
        result.options = options;
        result.bitField0 = j;
        return result;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // Nothing is cleared first, so parsed fields accumulate on the builder's current values.
        return parseFields(input, extensionRegistry);
    }

    @Override
    public final GeneratedMessageLiteBuilder clone() {
        // Goes through buildPartial, so afterwards this builder and the clone share the overlays
        // list, and each copies it before adding.
        return new GalleryEntryBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear() {
        // Every field returns to its initial default and every bit is cleared, including overlays
        // ownership.
        super.clear();
        originalUri = "";
        bits &= ~0x1;
        outputUri = "";
        bits &= ~0x2;
        originalEffectKey = "";
        bits &= ~0x4;
        editedEffectKey = "";
        bits &= ~0x8;
        settings = DeformSettings.getDefaultInstance();
        bits &= ~0x10;
        displacementFile = "";
        bits &= ~0x20;
        overlays = Collections.emptyList();
        bits &= ~0x40;
        options = Operation.getDefaultInstance();
        bits &= ~0x80;
        return this;
    }
}
