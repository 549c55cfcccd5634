package app.proto;

import com.google.a.o;
import com.google.a.p;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Report of the apps a user selected: repeated package names (field 1), repeated categories (field
 * 2) and the source (field 3, bit 1).
 */
public final class ReportRequest extends com.google.a.t
{

    private static final ReportRequest defaultInstance;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    int bits;
    List packages;
    List categories;
    /**
     * Holds either a String or an o; getSource swaps in the decoded String.
     */
    Object source;

    static
    {
        defaultInstance = new ReportRequest('\0');
        defaultInstance.packages = Collections.emptyList();
        defaultInstance.categories = Collections.emptyList();
        defaultInstance.source = "";
    }

    ReportRequest()
    {
        this((byte)0);
    }

    private ReportRequest(byte unused)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private ReportRequest(char unused)
    {
        super((byte)0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static ReportRequest getDefaultInstance()
    {
        return defaultInstance;
    }

    public static ReportRequestBuilder newBuilder()
    {
        return ReportRequestBuilder.create();
    }

    public final boolean hasSource()
    {
        return (bits & 1) == 1;
    }

    public final String getSource()
    {
        Object obj = source;
        if(obj instanceof String)
            return (String)obj;
        o bytes = (o)obj;
        String s = bytes.c();
        if(p.a(bytes))
            source = s;
        return s;
    }

    private o getSourceBytes()
    {
        Object obj = source;
        if(obj instanceof String)
        {
            o bytes = o.a((String)obj);
            source = bytes;
            return bytes;
        } else
        {
            return (o)obj;
        }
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
        for(int i = 0; i < packages.size(); i++)
            output.a(1, o.a((String)packages.get(i)));

        for(int i = 0; i < categories.size(); i++)
            output.a(2, o.a((String)categories.get(i)));

        if((bits & 1) == 1)
            output.a(3, getSourceBytes());
    }

    @Override
    public final int g()
    {
        int size = memoizedSerializedSize;
        if(size != -1)
            return size;
        size = 0;
        for(int i = 0; i < packages.size(); i++)
            size += com.google.a.d.b(1, o.a((String)packages.get(i)));

        for(int i = 0; i < categories.size(); i++)
            size += com.google.a.d.b(2, o.a((String)categories.get(i)));

        if((bits & 1) == 1)
            size += com.google.a.d.b(3, getSourceBytes());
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
