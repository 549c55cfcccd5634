/*
 * Holds one saved warp as a protocol buffer lite message: URIs and effect keys as text, deform
 * settings, a repeated list of overlay metadata and an operation. Instances come from
 * GalleryEntryBuilder, through buildPartial or parseFrom, and are only read afterwards. Text
 * fields switch lazily between String and UTF-8 ByteString form, so getters and serialization each
 * reuse the last conversion. writeTo and getSerializedSize walk the fields in the same order under
 * the same presence bits, and the size is computed once and memoized.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * A saved gallery entry, eight fields. Bits 0x01 through 0x40 of bitField0 mark originalUri,
 * outputUri, originalEffectKey, editedEffectKey, settings, displacementFile and options, in that
 * order. overlays has no bit and counts as present whenever it is non-empty.
 */
public final class GalleryEntry extends GeneratedMessageLite {

    /**
     * Shared empty message returned by getDefaultInstance; GalleryEntryBuilder.mergeFrom skips it
     * by identity.
     */
    private static final GalleryEntry defaultInstance;
    /**
     * -1 means not yet computed. Both memo fields are filled on the first call and never cleared.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Presence bits, set only by GalleryEntryBuilder.buildPartial; the class comment gives the bit
     * order.
     */
    int bitField0;
    /**
     * The five text fields each hold either a String or a ByteString. The getters swap one form for
     * the other in place, so every reader must handle both types.
     */
    Object originalUri;
    Object outputUri;
    Object originalEffectKey;
    Object editedEffectKey;
    DeformSettings settings;
    Object displacementFile;
    /**
     * Repeated overlay messages, read as Metadata by the builder; never null once built, at worst
     * an empty list.
     */
    List overlays;
    Operation options;

    static {
        // The char constructor is private and used only here. bitField0 stays 0, so every has
        // method on the default instance returns false.
        defaultInstance = new GalleryEntry('\0');
        // These defaults mirror GalleryEntryBuilder's initial values, so an unset field reads the
        // same on both.
        defaultInstance.originalUri = "";
        defaultInstance.outputUri = "";
        defaultInstance.originalEffectKey = "";
        defaultInstance.editedEffectKey = "";
        defaultInstance.settings = DeformSettings.getDefaultInstance();
        defaultInstance.displacementFile = "";
        // This list is immutable, so nothing can be added to the default instance's overlays.
        defaultInstance.overlays = Collections.emptyList();
        defaultInstance.options = Operation.getDefaultInstance();
    }

    /**
     * Package-private entry point used by GalleryEntryBuilder.buildPartial; every field stays null
     * until the builder copies its own values in.
     */
    GalleryEntry() {
        this((byte) 0);
    }

    private GalleryEntry(byte unused) {
    }

    private GalleryEntry(char unused) {
        super((byte) 0);
    }

    public static GalleryEntry getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Reading goes through the builder and ends in buildChecked. Failures surface as
     * InvalidProtocolBufferException.
     */
    public static GalleryEntry parseFrom(InputStream stream)
        throws InvalidProtocolBufferException
    {
        return GalleryEntryBuilder.buildChecked((GalleryEntryBuilder) newBuilder().mergeFrom(stream));
    }

    /**
     * Each call returns a new, empty builder.
     */
    public static GalleryEntryBuilder newBuilder()
    {
        return GalleryEntryBuilder.createBuilder();
    }

    // The string getters below cache the decoded value; these cache the encoded bytes.
    private ByteString getOriginalUriBytes()
    {
        // The first call converts and stores the bytes; a later getOriginalUri turns them back
        // into a String if they are valid UTF-8.
        java.lang.Object obj = originalUri;
        if(obj instanceof String)
        {
            String s = (String)obj;
            ByteString bytes = ByteString.copyFromUtf8(s);
            originalUri = bytes;
            return bytes;
        } else
        {
            return (ByteString)obj;
        }
    }

    /**
     * Same String-to-bytes swap as for originalUri; writeTo and getSerializedSize both call these,
     * so after the first of them every set text field is held as bytes.
     */
    private ByteString getOutputUriBytes()
    {
        java.lang.Object obj = outputUri;
        if(obj instanceof String)
        {
            String s = (String)obj;
            ByteString bytes = ByteString.copyFromUtf8(s);
            outputUri = bytes;
            return bytes;
        } else
        {
            return (ByteString)obj;
        }
    }

    private ByteString getOriginalEffectKeyBytes()
    {
        java.lang.Object obj = originalEffectKey;
        if(obj instanceof String)
        {
            String s = (String)obj;
            ByteString bytes = ByteString.copyFromUtf8(s);
            originalEffectKey = bytes;
            return bytes;
        } else
        {
            return (ByteString)obj;
        }
    }

    private ByteString getEditedEffectKeyBytes()
    {
        java.lang.Object obj = editedEffectKey;
        if(obj instanceof String)
        {
            String s = (String)obj;
            ByteString bytes = ByteString.copyFromUtf8(s);
            editedEffectKey = bytes;
            return bytes;
        } else
        {
            return (ByteString)obj;
        }
    }

    private ByteString getDisplacementFileBytes()
    {
        java.lang.Object obj = displacementFile;
        if(obj instanceof String)
        {
            String s = (String)obj;
            ByteString bytes = ByteString.copyFromUtf8(s);
            displacementFile = bytes;
            return bytes;
        } else
        {
            return (ByteString)obj;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output)
        throws IOException
    {
        // getSerializedSize() runs first so memoizedSerializedSize is filled before any field is written.
        getSerializedSize();
        // Fields are written in number order, 1 to 8, and each only when its presence bit is set.
        if((bitField0 & 1) == 1)
            output.writeBytes(1, getOriginalUriBytes());
        // writeBytes adds the tag and length prefix itself, so the field number is all the caller
        // supplies.
        if((bitField0 & 2) == 2)
            output.writeBytes(2, getOutputUriBytes());
        if((bitField0 & 4) == 4)
            output.writeBytes(3, getOriginalEffectKeyBytes());
        if((bitField0 & 8) == 8)
            output.writeBytes(4, getEditedEffectKeyBytes());
        // settings and options are written only under their bits, even though a built message
        // always holds a non-null value for them.
        if((bitField0 & 0x10) == 16)
            writeMessage(output, 5, settings);
        if((bitField0 & 0x20) == 32)
            output.writeBytes(6, getDisplacementFileBytes());
        // Each element of overlays becomes its own field 7 entry. An empty list writes nothing.
        for(int i = 0; i < overlays.size(); i++)
            writeMessage(output, 7, (MessageLite)overlays.get(i));

        // options is field 8, written after the overlays, so field numbers on the wire stay
        // ascending.
        if((bitField0 & 0x40) == 64)
            writeMessage(output, 8, options);
    }

    public final boolean hasOriginalUri()
    {
        // Reports whether the bit is set, not whether the text is non-empty; an explicitly set
        // empty string still counts as present.
        return (bitField0 & 1) == 1;
    }

    public final String getOriginalUri()
    {
        java.lang.Object obj = originalUri;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            ByteString bytes = (ByteString)obj;
            String s = bytes.toStringUtf8();
            // The decoded String replaces the stored bytes only when they are valid UTF-8. Otherwise
            // each call decodes again and the field keeps its bytes.
            if(bytes.isValidUtf8())
                originalUri = s;
            return s;
        }
    }

    public final boolean hasOutputUri()
    {
        return (bitField0 & 2) == 2;
    }

    public final String getOutputUri()
    {
        // After serialization this field holds bytes, so the first read decodes them and, for
        // valid UTF-8, swaps the String back in.
        java.lang.Object obj = outputUri;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            ByteString bytes = (ByteString)obj;
            String s = bytes.toStringUtf8();
            if(bytes.isValidUtf8())
                outputUri = s;
            return s;
        }
    }

    public final boolean hasOriginalEffectKey()
    {
        return (bitField0 & 4) == 4;
    }

    @Override
    public final int getSerializedSize()
    {
        // The first computed size is returned on every later call. Fields must not change after
        // the first call to getSerializedSize() or writeTo().
        int i = memoizedSerializedSize;
        // With only originalUri "ab" set, the size is 1 tag byte + 1 length byte + 2 data bytes =
        // 4, and every later call returns 4 without touching the fields.
        if(i != -1)
        {
            return i;
        } else
        {
            int j = 0;
            // The first term is assigned rather than added, since j is still 0 at this point.
            if((bitField0 & 1) == 1)
                j = CodedOutputStream.computeBytesSize(1, getOriginalUriBytes());
            if((bitField0 & 2) == 2)
                j += CodedOutputStream.computeBytesSize(2, getOutputUriBytes());
            if((bitField0 & 4) == 4)
                j += CodedOutputStream.computeBytesSize(3, getOriginalEffectKeyBytes());
            if((bitField0 & 8) == 8)
                j += CodedOutputStream.computeBytesSize(4, getEditedEffectKeyBytes());
            if((bitField0 & 0x10) == 16)
                j += computeMessageSize(5, settings);
            if((bitField0 & 0x20) == 32)
                j += CodedOutputStream.computeBytesSize(6, getDisplacementFileBytes());
            // Each overlay is sized separately, mirroring the loop in writeTo; an empty list adds
            // 0.
            for(int k = 0; k < overlays.size(); k++)
                j += computeMessageSize(7, (MessageLite)overlays.get(k));

            if((bitField0 & 0x40) == 64)
                j += computeMessageSize(8, options);
            // Stored only now, after all fields are counted; -1 can never be a real size, since
            // sizes are non-negative.
            memoizedSerializedSize = j;
            return j;
        }
    }

    /**
     * The new builder copies the set fields and adopts this message's overlays list by reference
     * until it is next added to.
     */
    @Override
    public final MessageLiteBuilder toBuilder()
    {
        // Returns a builder preloaded with this message's fields.
        return newBuilder().mergeFrom(this);
    }

    public final String getOriginalEffectKey()
    {
        java.lang.Object obj = originalEffectKey;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            ByteString bytes = (ByteString)obj;
            String s = bytes.toStringUtf8();
            if(bytes.isValidUtf8())
                originalEffectKey = s;
            return s;
        }
    }

    public final boolean hasEditedEffectKey()
    {
        return (bitField0 & 8) == 8;
    }

    public final String getEditedEffectKey()
    {
        java.lang.Object obj = editedEffectKey;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            ByteString bytes = (ByteString)obj;
            String s = bytes.toStringUtf8();
            if(bytes.isValidUtf8())
                editedEffectKey = s;
            return s;
        }
    }

    public final boolean hasSettings()
    {
        return (bitField0 & 0x10) == 16;
    }

    /**
     * Returned as stored; an unset settings field still yields the value the builder held, by
     * default DeformSettings.getDefaultInstance().
     */
    public final DeformSettings getSettings()
    {
        return settings;
    }

    public final boolean hasDisplacementFile()
    {
        return (bitField0 & 0x20) == 32;
    }

    public final String getDisplacementFile()
    {
        java.lang.Object obj = displacementFile;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            ByteString bytes = (ByteString)obj;
            String s = bytes.toStringUtf8();
            if(bytes.isValidUtf8())
                displacementFile = s;
            return s;
        }
    }

    /**
     * Returned as stored, not copied; the builder that built this message shares the same list.
     */
    public final List getOverlaysList()
    {
        return overlays;
    }

    public final boolean hasOptions()
    {
        return (bitField0 & 0x40) == 64;
    }

    /**
     * Same for options: unset, it reads as the builder's default Operation.
     */
    public final Operation getOptions()
    {
        return options;
    }

    /**
     * No field here is required, so the first call records 1 and every call returns true.
     */
    public final boolean isInitialized()
    {
        byte state = memoizedIsInitialized;
        if(state != -1)
        {
            return state == 1;
        } else
        {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Defers to the superclass for Java serialization.
     */
    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }
}
