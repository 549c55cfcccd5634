/*
 * Collects entries and flags from wire input or from other PrefsPolicy messages and produces
 * messages through buildPartial. Lists are shared between builders and messages and copied on
 * write: a builder changes a list only after ensure*Mutable has copied it into a new ArrayList and
 * set the ownership bit, and buildPartial gives up that ownership by wrapping the list. Flag
 * presence has its own bits, 4 and 8. The lists are never null; they start as, and reset to, the
 * shared empty list.
 */
package app.proto;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.a.MessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for PrefsPolicy. Bits 1 and 2 of bits mark externalEntries and internalEntries as
 * privately owned mutable copies; bits 4 and 8 mark clearExternal and clearInternal as set.
 */
public final class PrefsPolicyBuilder extends GeneratedMessageLiteBuilder
{

    // Reads fields until the end of input or a tag that cannot be skipped.
    private PrefsPolicyBuilder parseFields(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
    {
        int tag = 0;
        while(true)
        {
            tag = input.readTag();
            switch(tag)
            {
            // Unknown tags are skipped; skipField returns false on an end-group tag, which ends
            // parsing of this message.
            default:
                if(!input.skipField(tag))
                    return this;
                break;
            case 0:
                return this;
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2) and 18 is field 2 the same way; 24
            // and 32 are fields 3 and 4 as varints.
            case 10:
                PrefsEntryBuilder builder = PrefsEntry.newBuilder();
                // Fills a new entry builder from the nested length-delimited message, passing on
                // the same registry.
                readMessage(input, builder, registry);
                // buildPartial differs from build only in the initialization check, which
                // PrefsEntry always passes.
                PrefsEntry prefsentry = builder.buildPartial();
                // A null entry throws before the list is touched, so neither list ever holds null.
                if(prefsentry == null)
                    throw new NullPointerException();
                ensureExternalEntriesMutable();
                // Entries are appended in wire order, so repeated field 1 tags keep their order.
                externalEntries.add(prefsentry);
                break;
            case 18:
                PrefsEntryBuilder builder1 = PrefsEntry.newBuilder();
                readMessage(input, builder1, registry);
                PrefsEntry prefsentry1 = builder1.buildPartial();
                if(prefsentry1 == null)
                    throw new NullPointerException();
                ensureInternalEntriesMutable();
                internalEntries.add(prefsentry1);
                break;
            case 24:
                // Scalar fields keep the last value read, while repeated entries append in input
                // order.
                bits |= 4;
                clearExternal = input.readBool();
                break;
            case 32:
                bits |= 8;
                clearInternal = input.readBool();
                break;
            }
        }
    }

    /**
     * The list is copied before its first change because it may be the shared empty list, a list
     * handed out by buildPartial() or one adopted in mergeFrom.
     */
    private void ensureExternalEntriesMutable()
    {
        if((1 & bits) != 1)
        {
            // Example: with bits 0 and one adopted entry, that entry is copied into a new
            // ArrayList and bits becomes 1, so later adds skip the copy.
            externalEntries = new ArrayList(externalEntries);
            bits |= 1;
        }
    }

    private void ensureInternalEntriesMutable()
    {
        if((2 & bits) != 2)
        {
            internalEntries = new ArrayList(internalEntries);
            bits |= 2;
        }
    }

    @Override
    public final PrefsPolicy buildPartial()
    {
        // Builder presence bits 4 and 8 become message bits 1 and 2, so builder bits 13 (1+4+8)
        // give message bits 3.
        int flag = 1;
        PrefsPolicy prefspolicy = new PrefsPolicy();
        // Taken before the ownership bits are cleared below; only bits 4 and 8 are read from it.
        int i = bits;
        if((1 & bits) == 1)
        {
            // The built message shares this list, so the ownership bit is dropped and the next add
            // copies the list first.
            externalEntries = Collections.unmodifiableList(externalEntries);
            bits &= ~1;
        }
        // The message gets the very list object the builder now holds.
        prefspolicy.externalEntries = externalEntries;
        if((2 & bits) == 2)
        {
            internalEntries = Collections.unmodifiableList(internalEntries);
            bits &= ~2;
        }
        prefspolicy.internalEntries = internalEntries;
        // Example: builder bits 8 gives flag 0 here and then 2, so only clearInternal is present
        // in the message.
        if((i & 4) != 4)
            flag = 0;
        prefspolicy.clearExternal = clearExternal;
        if((i & 8) == 8)
            flag |= 2;
        prefspolicy.clearInternal = clearInternal;
        prefspolicy.bits = flag;
        return prefspolicy;
    }

    public final PrefsPolicyBuilder mergeFrom(PrefsPolicy prefspolicy)
    {
        // Merging the default instance changes nothing.
        if(prefspolicy != PrefsPolicy.getDefaultInstance()) {
        	// An empty source list leaves this builder's list and its ownership bit as they are.
        	if(!prefspolicy.externalEntries.isEmpty())
	        {
	            if(externalEntries.isEmpty())
	            {
	            	// The other message's list is adopted without copying; clearing bit 1 makes a
	            	// later add copy it first.
	            	externalEntries = prefspolicy.externalEntries;
	                bits &= ~1;
	            } else
	            {
	                ensureExternalEntriesMutable();
	                // The source entries go after the existing ones, so both keep their order.
	                externalEntries.addAll(prefspolicy.externalEntries);
	            }
	        }
	        if(!prefspolicy.internalEntries.isEmpty())
	        {
	            if(internalEntries.isEmpty())
	            {
	            	internalEntries = prefspolicy.internalEntries;
	                bits &= ~2;
	            } else
	            {
	                ensureInternalEntriesMutable();
	                internalEntries.addAll(prefspolicy.internalEntries);
	            }
	        }
	        // Scalars are overwritten only when set in the source, and unset ones keep this
	        // builder's values.
	        if(prefspolicy.hasClearExternal())
	        {
	            bits |= 4;
	            clearExternal = prefspolicy.getClearExternal();
	        }
	        if(prefspolicy.hasClearInternal())
	        {
	            bits |= 8;
	            clearInternal = prefspolicy.getClearInternal();
	        }
        }
        return this;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
    {
        // Parsing appends to the current contents instead of replacing them.
        return parseFields(input, registry);
    }

    @Override
    public final PrefsPolicyBuilder clone()
    {
        // Calling buildPartial() freezes this builder's lists and the clone adopts them; either side copies
        // before changing them.
        return (new PrefsPolicyBuilder()).mergeFrom(buildPartial());
    }

    @Override
    public final MessageLite build()
    {
        // isInitialized always holds, so build returns what buildPartial produced.
        PrefsPolicy prefspolicy = buildPartial();
        if(!prefspolicy.isInitialized())
            throw new UninitializedMessageException(Collections.emptyList());
        else
            return prefspolicy;
    }

    @Override
    public final GeneratedMessageLiteBuilder clear()
    {
        super.clear();
        // Clearing the ownership bits along with the shared empty lists makes the next add
        // allocate a fresh list.
        externalEntries = Collections.emptyList();
        bits &= ~1;
        internalEntries = Collections.emptyList();
        bits &= ~2;
        clearExternal = false;
        bits &= ~4;
        clearInternal = false;
        bits &= ~8;
        return this;
    }

    /**
     * Start as the shared immutable empty list and are changed only after ensure*Mutable has
     * copied them.
     */
    private List externalEntries;
    private List internalEntries;
    private boolean clearExternal;
    private boolean clearInternal;
    private int bits;

    PrefsPolicyBuilder()
    {
        externalEntries = Collections.emptyList();
        internalEntries = Collections.emptyList();
    }
}
