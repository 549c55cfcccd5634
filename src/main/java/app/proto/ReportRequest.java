/*
 * An immutable protobuf-lite message carrying a list of package names, a list of categories and an
 * optional source string, encoded as length-delimited fields 1, 2 and 3. ReportRequestBuilder
 * fills the package-private fields directly in buildPartial, and afterwards only the lazy
 * String/ByteString swap of source changes anything here. getSerializedSize computes the encoded
 * length once and memoizes it, and writeTo emits the same fields in the same order, so the two
 * must stay in step when a field is added.
 */
package app.proto;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Report of the apps a user selected: repeated package names (field 1), repeated categories (field
 * 2) and the source (field 3, bit 1).
 */
public final class ReportRequest extends GeneratedMessageLite
{

    /**
     * Shared empty message with both lists empty and source "", which the builder's mergeFrom
     * recognizes by identity and skips.
     */
    private static final ReportRequest defaultInstance;
    /**
     * -1 means not yet checked; isInitialized then stores 1.
     */
    private byte memoizedIsInitialized;
    /**
     * -1 until getSerializedSize runs; keeping the result is sound because a built message's
     * fields no longer change.
     */
    private int memoizedSerializedSize;
    /**
     * Bit 1 is set only when a source was given, so a source set to "" is still written.
     */
    int bits;
    List packages;
    List categories;
    /**
     * Holds either a String or a ByteString; getSource swaps in the decoded String.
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
        ByteString bytes = (ByteString)obj;
        String s = bytes.toStringUtf8();
        // Invalid UTF-8 is not cached, so the original bytes stay for writing and every call
        // decodes them again.
        if(bytes.isValidUtf8())
            source = s;
        return s;
    }

    private ByteString getSourceBytes()
    {
        Object obj = source;
        if(obj instanceof String)
        {
            // The encoded form replaces the String, so later size and write passes reuse it
            // instead of encoding again.
            ByteString bytes = ByteString.copyFromUtf8((String)obj);
            source = bytes;
            return bytes;
        } else
        {
            return (ByteString)obj;
        }
    }

    public final boolean isInitialized()
    {
        byte state = memoizedIsInitialized;
        if(state != -1)
            return state == 1;
        // There are no required fields, so the message is always initialized.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
        throws IOException
    {
        // The size is computed and memoized before any bytes are written.
        getSerializedSize();
        for(int i = 0; i < packages.size(); i++)
            output.writeBytes(1, ByteString.copyFromUtf8((String)packages.get(i)));

        for(int i = 0; i < categories.size(); i++)
            output.writeBytes(2, ByteString.copyFromUtf8((String)categories.get(i)));

        if((bits & 1) == 1)
            output.writeBytes(3, getSourceBytes());
    }

    @Override
    public final int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if(size != -1)
            return size;
        size = 0;
        for(int i = 0; i < packages.size(); i++)
            size += CodedOutputStream.computeBytesSize(1, ByteString.copyFromUtf8((String)packages.get(i)));

        for(int i = 0; i < categories.size(); i++)
            size += CodedOutputStream.computeBytesSize(2, ByteString.copyFromUtf8((String)categories.get(i)));

        if((bits & 1) == 1)
            size += CodedOutputStream.computeBytesSize(3, getSourceBytes());
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final MessageLiteBuilder toBuilder()
    {
        // mergeFrom copies the non-empty lists into the new builder's own ArrayLists, so editing
        // the builder leaves this message unchanged.
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }
}
