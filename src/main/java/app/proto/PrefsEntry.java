package app.proto;

import com.google.a.o;
import com.google.a.p;

import java.io.IOException;

/**
 * One preference change: key (field 1, bit 1), value (field 2, bit 2) and remove (field 3, bit 4).
 */
public final class PrefsEntry extends com.google.a.t
{

    private static final PrefsEntry defaultInstance;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    int bits;
    /**
     * key and value hold either a String or an o; the getters swap in the decoded String.
     */
    Object key;
    Object value;
    boolean remove;

    static
    {
        defaultInstance = new PrefsEntry('\0');
        defaultInstance.key = "";
        defaultInstance.value = "";
        defaultInstance.remove = false;
    }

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

    private o getKeyBytes()
    {
        Object obj = key;
        if(obj instanceof String)
        {
            o bytes = o.a((String)obj);
            key = bytes;
            return bytes;
        } else
        {
            return (o)obj;
        }
    }

    private o getValueBytes()
    {
        Object obj = value;
        if(obj instanceof String)
        {
            o bytes = o.a((String)obj);
            value = bytes;
            return bytes;
        } else
        {
            return (o)obj;
        }
    }

    public final boolean hasKey()
    {
        return (bits & 1) == 1;
    }

    public final String getKey()
    {
        Object obj = key;
        if(obj instanceof String)
            return (String)obj;
        o bytes = (o)obj;
        String s = bytes.c();
        if(p.a(bytes))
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
        o bytes = (o)obj;
        String s = bytes.c();
        if(p.a(bytes))
            value = s;
        return s;
    }

    public final boolean hasRemove()
    {
        return (bits & 4) == 4;
    }

    public final boolean getRemove()
    {
        return remove;
    }

    public final boolean isInitialized()
    {
        byte state = memoizedIsInitialized;
        if(state != -1)
            return state == 1;
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void a(com.google.a.d output)
        throws IOException
    {
        g();
        if((bits & 1) == 1)
            output.a(1, getKeyBytes());
        if((bits & 2) == 2)
            output.a(2, getValueBytes());
        if((bits & 4) == 4)
            output.a(3, remove);
    }

    @Override
    public final int g()
    {
        int size = memoizedSerializedSize;
        if(size != -1)
            return size;
        size = 0;
        if((bits & 1) == 1)
            size += com.google.a.d.b(1, getKeyBytes());
        if((bits & 2) == 2)
            size += com.google.a.d.b(2, getValueBytes());
        if((bits & 4) == 4)
            size += com.google.a.d.b(3);
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final com.google.a.g h()
    {
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }
}
