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
 * Message with eight fields. Bits 0x01 through 0x40 of bitField0 mark name, title, author,
 * description, settings, summary and options, in that order. items has no bit and counts as
 * present whenever it is non-empty.
 */
public final class Bundle2 extends GeneratedMessageLite {

    private static final Bundle2 defaultInstance;
    /**
     * -1 means not yet computed. Both memo fields are filled on the first call and never cleared.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    int bitField0;
    /**
     * The five text fields each hold either a String or a ByteString. The getters swap one form for the
     * other in place, so every reader must handle both types.
     */
    Object name;
    Object title;
    Object author;
    Object description;
    DeformSettings settings;
    Object summary;
    List items;
    Operation options;

    static {
        // The char constructor is private and used only here. bitField0 stays 0, so every has
        // method on the default instance returns false.
        defaultInstance = new Bundle2('\0');
        defaultInstance.name = "";
        defaultInstance.title = "";
        defaultInstance.author = "";
        defaultInstance.description = "";
        defaultInstance.settings = DeformSettings.getDefaultInstance();
        defaultInstance.summary = "";
        // This list is immutable, so nothing can be added to the default instance's items.
        defaultInstance.items = Collections.emptyList();
        defaultInstance.options = Operation.getDefaultInstance();
    }

    Bundle2() {
        this((byte) 0);
    }

    private Bundle2(byte unused) {
    }

    private Bundle2(char unused) {
        super((byte) 0);
    }

    public static Bundle2 getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Reading goes through the builder and ends in buildChecked. Failures surface as
     * InvalidProtocolBufferException.
     */
    public static Bundle2 parseFrom(InputStream stream)
        throws InvalidProtocolBufferException
    {
        return BundleBuilder.buildChecked((BundleBuilder) newBuilder().mergeFrom(stream));
    }

    public static BundleBuilder newBuilder()
    {
        return BundleBuilder.createBuilder();
    }

    // The string getters below cache the decoded value; these cache the encoded bytes.
    private ByteString getNameBytes()
    {
        java.lang.Object obj = name;
        if(obj instanceof String)
        {
            String s = (String)obj;
            ByteString bytes = ByteString.copyFromUtf8(s);
            name = bytes;
            return bytes;
        } else
        {
            return (ByteString)obj;
        }
    }

    private ByteString getTitleBytes()
    {
        java.lang.Object obj = title;
        if(obj instanceof String)
        {
            String s = (String)obj;
            ByteString bytes = ByteString.copyFromUtf8(s);
            title = bytes;
            return bytes;
        } else
        {
            return (ByteString)obj;
        }
    }

    private ByteString getAuthorBytes()
    {
        java.lang.Object obj = author;
        if(obj instanceof String)
        {
            String s = (String)obj;
            ByteString bytes = ByteString.copyFromUtf8(s);
            author = bytes;
            return bytes;
        } else
        {
            return (ByteString)obj;
        }
    }

    private ByteString getDescriptionBytes()
    {
        java.lang.Object obj = description;
        if(obj instanceof String)
        {
            String s = (String)obj;
            ByteString bytes = ByteString.copyFromUtf8(s);
            description = bytes;
            return bytes;
        } else
        {
            return (ByteString)obj;
        }
    }

    private ByteString getSummaryBytes()
    {
        java.lang.Object obj = summary;
        if(obj instanceof String)
        {
            String s = (String)obj;
            ByteString bytes = ByteString.copyFromUtf8(s);
            summary = bytes;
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
            output.writeBytes(1, getNameBytes());
        if((bitField0 & 2) == 2)
            output.writeBytes(2, getTitleBytes());
        if((bitField0 & 4) == 4)
            output.writeBytes(3, getAuthorBytes());
        if((bitField0 & 8) == 8)
            output.writeBytes(4, getDescriptionBytes());
        if((bitField0 & 0x10) == 16)
            writeMessage(output, 5, settings);
        if((bitField0 & 0x20) == 32)
            output.writeBytes(6, getSummaryBytes());
        // Each element of items becomes its own field 7 entry. An empty list writes nothing.
        for(int i = 0; i < items.size(); i++)
            writeMessage(output, 7, (MessageLite)items.get(i));

        if((bitField0 & 0x40) == 64)
            writeMessage(output, 8, options);
    }

    public final boolean hasName()
    {
        return (bitField0 & 1) == 1;
    }

    public final String getName()
    {
        java.lang.Object obj = name;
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
                name = s;
            return s;
        }
    }

    public final boolean hasTitle()
    {
        return (bitField0 & 2) == 2;
    }

    public final String getTitle()
    {
        java.lang.Object obj = title;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            ByteString bytes = (ByteString)obj;
            String s = bytes.toStringUtf8();
            if(bytes.isValidUtf8())
                title = s;
            return s;
        }
    }

    public final boolean hasAuthor()
    {
        return (bitField0 & 4) == 4;
    }

    @Override
    public final int getSerializedSize()
    {
        // The first computed size is returned on every later call. Fields must not change after
        // the first call to getSerializedSize() or writeTo().
        int i = memoizedSerializedSize;
        if(i != -1)
        {
            return i;
        } else
        {
            int j = 0;
            if((bitField0 & 1) == 1)
                j = CodedOutputStream.computeBytesSize(1, getNameBytes()) + 0;
            if((bitField0 & 2) == 2)
                j += CodedOutputStream.computeBytesSize(2, getTitleBytes());
            if((bitField0 & 4) == 4)
                j += CodedOutputStream.computeBytesSize(3, getAuthorBytes());
            if((bitField0 & 8) == 8)
                j += CodedOutputStream.computeBytesSize(4, getDescriptionBytes());
            if((bitField0 & 0x10) == 16)
                j += computeMessageSize(5, settings);
            if((bitField0 & 0x20) == 32)
                j += CodedOutputStream.computeBytesSize(6, getSummaryBytes());
            for(int k = 0; k < items.size(); k++)
                j += computeMessageSize(7, (MessageLite)items.get(k));

            if((bitField0 & 0x40) == 64)
                j += computeMessageSize(8, options);
            memoizedSerializedSize = j;
            return j;
        }
    }

    @Override
    public final MessageLiteBuilder toBuilder()
    {
        // Returns a builder preloaded with this message's fields.
        return newBuilder().mergeFrom(this);
    }

    public final String getAuthor()
    {
        java.lang.Object obj = author;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            ByteString bytes = (ByteString)obj;
            String s = bytes.toStringUtf8();
            if(bytes.isValidUtf8())
                author = s;
            return s;
        }
    }

    public final boolean hasDescription()
    {
        return (bitField0 & 8) == 8;
    }

    public final String getDescription()
    {
        java.lang.Object obj = description;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            ByteString bytes = (ByteString)obj;
            String s = bytes.toStringUtf8();
            if(bytes.isValidUtf8())
                description = s;
            return s;
        }
    }

    public final boolean hasSettings()
    {
        return (bitField0 & 0x10) == 16;
    }

    public final DeformSettings getSettings()
    {
        return settings;
    }

    public final boolean hasSummary()
    {
        return (bitField0 & 0x20) == 32;
    }

    public final String getSummary()
    {
        java.lang.Object obj = summary;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            ByteString bytes = (ByteString)obj;
            String s = bytes.toStringUtf8();
            if(bytes.isValidUtf8())
                summary = s;
            return s;
        }
    }

    public final List getItemsList()
    {
        return items;
    }

    public final boolean hasOptions()
    {
        return (bitField0 & 0x40) == 64;
    }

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

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }
}
