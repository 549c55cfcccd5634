package app.proto;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Message with two repeated PrefsEntry lists and two flags: external entries (field 1), internal
 * entries (field 2), clear_external (field 3, bit 1) and clear_internal (field 4, bit 2).
 */
public final class PrefsPolicy extends GeneratedMessageLite
{

    private static final PrefsPolicy defaultInstance;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    List items;
    List extras;
    boolean enabled;
    boolean pinned;
    int bits;

    static
    {
        defaultInstance = new PrefsPolicy('\0');
        defaultInstance.items = Collections.emptyList();
        defaultInstance.extras = Collections.emptyList();
        defaultInstance.enabled = false;
        defaultInstance.pinned = false;
    }

    PrefsPolicy()
    {
        this((byte)0);
    }

    private PrefsPolicy(byte unused)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private PrefsPolicy(char unused)
    {
        super((byte)0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static PrefsPolicy getDefaultInstance()
    {
        return defaultInstance;
    }

    public static PromoListBuilder newBuilder()
    {
        return new PromoListBuilder();
    }

    public final List getExternalEntryList()
    {
        return items;
    }

    public final int getExternalEntryCount()
    {
        return items.size();
    }

    public final List getInternalEntryList()
    {
        return extras;
    }

    public final int getInternalEntryCount()
    {
        return extras.size();
    }

    public final boolean hasClearExternal()
    {
        return (bits & 1) == 1;
    }

    public final boolean getClearExternal()
    {
        return enabled;
    }

    public final boolean hasClearInternal()
    {
        return (bits & 2) == 2;
    }

    public final boolean getClearInternal()
    {
        return pinned;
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
    public final void writeTo(CodedOutputStream output)
        throws IOException
    {
        getSerializedSize();
        for(int i = 0; i < items.size(); i++)
            writeMessage(output, 1, (MessageLite)items.get(i));

        for(int i = 0; i < extras.size(); i++)
            writeMessage(output, 2, (MessageLite)extras.get(i));

        if((bits & 1) == 1)
            output.writeBool(3, enabled);
        if((bits & 2) == 2)
            output.writeBool(4, pinned);
    }

    @Override
    public final int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if(size != -1)
            return size;
        size = 0;
        for(int i = 0; i < items.size(); i++)
            size += computeMessageSize(1, (MessageLite)items.get(i));

        for(int i = 0; i < extras.size(); i++)
            size += computeMessageSize(2, (MessageLite)extras.get(i));

        if((bits & 1) == 1)
            size += CodedOutputStream.computeBoolSize(3, enabled);
        if((bits & 2) == 2)
            size += CodedOutputStream.computeBoolSize(4, pinned);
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
