package app.proto;

import java.io.IOException;
import java.io.InputStream;

/**
 * The promo server's answer to a ReportRequest: the preference policy to apply (field 1, bit 1).
 */
public final class ReportResponse extends com.google.a.t
{

    private static final ReportResponse defaultInstance;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    int bits;
    PrefsPolicy config;

    static
    {
        defaultInstance = new ReportResponse('\0');
        defaultInstance.config = PrefsPolicy.getDefaultInstance();
    }

    ReportResponse()
    {
        this((byte)0);
    }

    private ReportResponse(byte unused)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private ReportResponse(char unused)
    {
        super((byte)0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static ReportResponse getDefaultInstance()
    {
        return defaultInstance;
    }

    /**
     * Failures to parse surface as q.
     */
    public static ReportResponse parseFrom(InputStream stream)
        throws com.google.a.q
    {
        return ReportResponseBuilder.buildParsed((ReportResponseBuilder)newBuilder().a(stream));
    }

    public static ReportResponseBuilder newBuilder()
    {
        return ReportResponseBuilder.create();
    }

    public final boolean hasConfig()
    {
        return (bits & 1) == 1;
    }

    public final PrefsPolicy getConfig()
    {
        return config;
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
            output.a(1, config);
    }

    @Override
    public final int g()
    {
        int size = memoizedSerializedSize;
        if(size != -1)
            return size;
        size = 0;
        if((bits & 1) == 1)
            size += com.google.a.d.b(1, config);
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
