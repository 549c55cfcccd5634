/*
 * A lite protobuf message for one preference change, created by PrefsEntryBuilder.buildPartial,
 * which fills the package-private fields directly. A key or value is converted between String and
 * UTF-8 bytes only when needed, and the converted form is stored back into the field, so the same
 * field can switch between the two types over time. Serialization first computes and caches the
 * size, then writes only the fields whose presence bit is set, in field order 1, 2, 3.
 */
package app.proto;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/**
 * One preference change: key (field 1, bit 1), value (field 2, bit 2) and remove (field 3, bit 4).
 */
public final class PrefsEntry extends GeneratedMessageLite
{

    /**
     * A shared empty message with bits 0; PrefsEntryBuilder.mergeFrom recognises it by identity
     * and skips it.
     */
    private static final PrefsEntry defaultInstance;
    /**
     * -1 means not yet checked and 1 means initialized; there are no required fields, so it only
     * ever becomes 1.
     */
    private byte memoizedIsInitialized;
    /**
     * Stays -1 until getSerializedSize runs. The cached size is never reset, so the fields must
     * not change after the first size computation.
     */
    private int memoizedSerializedSize;
    int bits;
    /**
     * key and value hold either a String or a ByteString; the getters swap in the decoded String.
     */
    Object key;
    Object value;
    boolean remove;

    static
    {
        // The char constructor is used only here; it differs from the byte constructor only in
        // calling the superclass constructor that takes a byte.
        defaultInstance = new PrefsEntry('\0');
        defaultInstance.key = "";
        defaultInstance.value = "";
        defaultInstance.remove = false;
    }

    /**
     * Used by PrefsEntryBuilder.buildPartial, which fills in the fields afterwards.
     */
    PrefsEntry()
    {
        this((byte)0);
    }

    private PrefsEntry(byte unused)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private PrefsEntry(char unused)
    {
        super((byte)0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static PrefsEntry getDefaultInstance()
    {
        return defaultInstance;
    }

    public static PrefsEntryBuilder newBuilder()
    {
        return PrefsEntryBuilder.create();
    }

    private ByteString getKeyBytes()
    {
        Object obj = key;
        if(obj instanceof String)
        {
            // The conversion happens once; the ByteString replaces the String, so later writes
            // reuse it.
            ByteString bytes = ByteString.copyFromUtf8((String)obj);
            key = bytes;
            return bytes;
        } else
        {
            return (ByteString)obj;
        }
    }

    private ByteString getValueBytes()
    {
        Object obj = value;
        if(obj instanceof String)
        {
            ByteString bytes = ByteString.copyFromUtf8((String)obj);
            value = bytes;
            return bytes;
        } else
        {
            return (ByteString)obj;
        }
    }

    public final boolean hasKey()
    {
        // Presence is kept apart from the value, so a key set to "" still reports as present.
        return (bits & 1) == 1;
    }

    public final String getKey()
    {
        Object obj = key;
        if(obj instanceof String)
            return (String)obj;
        ByteString bytes = (ByteString)obj;
        String s = bytes.toStringUtf8();
        // Only valid UTF-8 is cached as a String. Invalid bytes stay a ByteString, so they are
        // serialized again unchanged and each call decodes them afresh.
        if(bytes.isValidUtf8())
            key = s;
        return s;
    }

    public final boolean hasValue()
    {
        return (bits & 2) == 2;
    }

    public final String getValue()
    {
        Object obj = value;
        if(obj instanceof String)
            return (String)obj;
        ByteString bytes = (ByteString)obj;
        String s = bytes.toStringUtf8();
        if(bytes.isValidUtf8())
            value = s;
        return s;
    }

    public final boolean hasRemove()
    {
        return (bits & 4) == 4;
    }

    public final boolean getRemove()
    {
        // False when the field was never set, because the builder changes it only together with
        // its presence bit.
        return remove;
    }

    public final boolean isInitialized()
    {
        byte state = memoizedIsInitialized;
        if(state != -1)
            return state == 1;
        // Nothing is required, so the first call caches 1 and every call returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
        throws IOException
    {
        // Fills the size cache and turns key and value into ByteStrings before any bytes are
        // written.
        getSerializedSize();
        if((bits & 1) == 1)
            output.writeBytes(1, getKeyBytes());
        if((bits & 2) == 2)
            output.writeBytes(2, getValueBytes());
        if((bits & 4) == 4)
            output.writeBool(3, remove);
    }

    @Override
    public final int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if(size != -1)
            return size;
        size = 0;
        if((bits & 1) == 1)
            size += CodedOutputStream.computeBytesSize(1, getKeyBytes());
        if((bits & 2) == 2)
            size += CodedOutputStream.computeBytesSize(2, getValueBytes());
        if((bits & 4) == 4)
            size += CodedOutputStream.computeBoolSize(3, remove);
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final MessageLiteBuilder toBuilder()
    {
        // The new builder receives only the fields whose presence bit is set.
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }
}
