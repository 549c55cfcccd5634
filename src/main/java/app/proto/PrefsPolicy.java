/*
 * A lite protobuf message holding a policy of preference changes, built by PrefsPolicyBuilder,
 * which writes its package-private fields directly. buildPartial wraps any list the builder owns
 * as unmodifiable before handing it over, so a message's lists are never changed through the
 * builder. Serialization caches the size first, then writes all external entries, then all
 * internal ones, then whichever flags have presence bits.
 */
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

    /**
     * A shared instance with empty immutable lists and both flags unset;
     * PrefsPolicyBuilder.mergeFrom recognises it by identity and skips it.
     */
    private static final PrefsPolicy defaultInstance;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    /**
     * Raw Lists of PrefsEntry, so each element is cast when used.
     */
    List externalEntries;
    List internalEntries;
    boolean clearExternal;
    boolean clearInternal;
    /**
     * Bit 1 marks clearExternal as present and bit 2 marks clearInternal; the lists have no
     * presence bits and are written whenever they are non-empty.
     */
    int bits;

    static
    {
        defaultInstance = new PrefsPolicy('\0');
        defaultInstance.externalEntries = Collections.emptyList();
        defaultInstance.internalEntries = Collections.emptyList();
        defaultInstance.clearExternal = false;
        defaultInstance.clearInternal = false;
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

    public static PrefsPolicyBuilder newBuilder()
    {
        return new PrefsPolicyBuilder();
    }

    public final List getExternalEntryList()
    {
        // Returns the stored list itself, not a copy.
        return externalEntries;
    }

    public final int getExternalEntryCount()
    {
        return externalEntries.size();
    }

    public final List getInternalEntryList()
    {
        return internalEntries;
    }

    public final int getInternalEntryCount()
    {
        return internalEntries.size();
    }

    public final boolean hasClearExternal()
    {
        return (bits & 1) == 1;
    }

    public final boolean getClearExternal()
    {
        // False when absent, because the builder changes the value only together with its presence
        // bit.
        return clearExternal;
    }

    public final boolean hasClearInternal()
    {
        return (bits & 2) == 2;
    }

    public final boolean getClearInternal()
    {
        return clearInternal;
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
        // Fills the size cache before anything is written.
        getSerializedSize();
        for(int i = 0; i < externalEntries.size(); i++)
            writeMessage(output, 1, (MessageLite)externalEntries.get(i));

        for(int i = 0; i < internalEntries.size(); i++)
            writeMessage(output, 2, (MessageLite)internalEntries.get(i));

        // A flag is written only with its presence bit, so an explicit false is sent while an
        // unset flag is left out.
        if((bits & 1) == 1)
            output.writeBool(3, clearExternal);
        if((bits & 2) == 2)
            output.writeBool(4, clearInternal);
    }

    @Override
    public final int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        // The cached size is never cleared, so the lists and flags must not change once it has
        // been computed.
        if(size != -1)
            return size;
        size = 0;
        for(int i = 0; i < externalEntries.size(); i++)
            size += computeMessageSize(1, (MessageLite)externalEntries.get(i));

        for(int i = 0; i < internalEntries.size(); i++)
            size += computeMessageSize(2, (MessageLite)internalEntries.get(i));

        if((bits & 1) == 1)
            size += CodedOutputStream.computeBoolSize(3, clearExternal);
        if((bits & 2) == 2)
            size += CodedOutputStream.computeBoolSize(4, clearInternal);
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final MessageLiteBuilder toBuilder()
    {
        // A new builder's lists are empty, so it takes over this message's lists without copying
        // them until it has to add to them.
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }
}
