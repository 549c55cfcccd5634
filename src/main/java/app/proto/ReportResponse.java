/*
 * An immutable protobuf-lite message holding one optional nested PrefsPolicy as length-delimited
 * field 1. It is read with parseFrom, which feeds the stream to a new ReportResponseBuilder and
 * turns it into a message through buildParsed, or it is made directly with the builder. The
 * encoded size is computed once and memoized, and writeTo emits the config only when bit 1 is set.
 */
package app.proto;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The promo server's answer to a ReportRequest: the preference policy to apply (field 1, bit 1).
 */
public final class ReportResponse extends GeneratedMessageLite
{

    /**
     * Empty response: the config bit is clear and config is the PrefsPolicy default instance.
     */
    private static final ReportResponse defaultInstance;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    /**
     * Copied unchanged from the builder; bit 1 marks config as present.
     */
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
     * Failures to parse surface as InvalidProtocolBufferException.
     */
    public static ReportResponse parseFrom(InputStream stream)
        throws InvalidProtocolBufferException
    {
        return ReportResponseBuilder.buildParsed((ReportResponseBuilder)newBuilder().mergeFrom(stream));
    }

    public static ReportResponseBuilder newBuilder()
    {
        return ReportResponseBuilder.create();
    }

    public final boolean hasConfig()
    {
        return (bits & 1) == 1;
    }

    /**
     * Never null for a message from the builder, because an absent config is the PrefsPolicy
     * default instance; use hasConfig to tell absent from empty.
     */
    public final PrefsPolicy getConfig()
    {
        return config;
    }

    public final boolean isInitialized()
    {
        byte state = memoizedIsInitialized;
        if(state != -1)
            return state == 1;
        // There are no required fields, so once checked the answer is always true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
        throws IOException
    {
        // The size pass runs first, so its memoized result exists before writing.
        getSerializedSize();
        if((bits & 1) == 1)
            writeMessage(output, 1, config);
    }

    @Override
    public final int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if(size != -1)
            return size;
        size = 0;
        if((bits & 1) == 1)
            size += computeMessageSize(1, config);
        // Keeping the size is sound because the config reference and bits do not change after
        // build.
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final MessageLiteBuilder toBuilder()
    {
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }
}
