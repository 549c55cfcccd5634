/*
 * The mutable counterpart of PrefsEntry, filled from a CodedInputStream or from another
 * PrefsEntry. buildPartial hands its key and value objects and its bit mask straight to a new
 * message. Parsing stores raw ByteStrings, while merging from a message stores decoded Strings.
 */
package app.proto;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.Collections;

/**
 * Builder for PrefsEntry. Bits 1, 2 and 4 mark key, value and remove as set and carry over one for
 * one to the message.
 */
public final class PrefsEntryBuilder extends GeneratedMessageLiteBuilder
{

    /**
     * Has the same layout as PrefsEntry.bits, so buildPartial copies it without remapping.
     */
    private int bits;
    private Object key;
    private Object value;
    private boolean remove;

    PrefsEntryBuilder()
    {
        key = "";
        value = "";
    }

    static PrefsEntryBuilder create()
    {
        return new PrefsEntryBuilder();
    }

    private PrefsEntryBuilder parseFields(CodedInputStream input) throws IOException
    {
        while(true)
        {
            int tag = input.readTag();
            switch(tag)
            {
            default:
                // Unknown fields are skipped; skipField returns false on an end-group tag, which
                // ends this message.
                if(!input.skipField(tag))
                    return this;
                break;
            // readTag returns 0 at the end of the input.
            case 0:
                return this;
            // A tag is the field number shifted left by three plus the wire type: 10 is field 1
            // length-delimited, 18 is field 2, and 24 is field 3 as a varint. A repeated tag
            // overwrites the earlier one, so the last value wins.
            case 10:
                bits |= 1;
                key = input.readBytes();
                break;
            case 18:
                bits |= 2;
                value = input.readBytes();
                break;
            case 24:
                bits |= 4;
                remove = input.readBool();
                break;
            }
        }
    }

    public final PrefsEntryBuilder mergeFrom(PrefsEntry prefsentry)
    {
        // An identity check: merging the default instance does nothing, while a different empty
        // message still goes through the checks and copies nothing.
        if(prefsentry != PrefsEntry.getDefaultInstance())
        {
            if(prefsentry.hasKey())
            {
                bits |= 1;
                key = prefsentry.getKey();
            }
            if(prefsentry.hasValue())
            {
                bits |= 2;
                value = prefsentry.getValue();
            }
            if(prefsentry.hasRemove())
            {
                bits |= 4;
                remove = prefsentry.getRemove();
            }
        }
        return this;
    }

    @Override
    public final PrefsEntry buildPartial()
    {
        PrefsEntry prefsentry = new PrefsEntry();
        // The key and value objects are shared, not copied; String and ByteString are both
        // immutable.
        prefsentry.key = key;
        prefsentry.value = value;
        prefsentry.remove = remove;
        prefsentry.bits = bits;
        return prefsentry;
    }

    @Override
    public final PrefsEntry build()
    {
        PrefsEntry prefsentry = buildPartial();
        // isInitialized always returns true, so this branch never throws.
        if(!prefsentry.isInitialized())
            throw new UninitializedMessageException(Collections.emptyList());
        return prefsentry;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
    {
        // The extension registry is not used.
        return parseFields(input);
    }

    @Override
    public final PrefsEntryBuilder clone()
    {
        // The copy goes through a built message, so only fields with presence bits carry over.
        return (new PrefsEntryBuilder()).mergeFrom(buildPartial());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear()
    {
        super.clear();
        key = "";
        // Each field goes back to its default and loses its presence bit, which matches a fresh
        // builder.
        bits &= ~1;
        value = "";
        bits &= ~2;
        remove = false;
        bits &= ~4;
        return this;
    }
}
