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
 * Builder for PrefsPolicy. Bits 1 and 2 of bits mark items and extras as privately owned mutable
 * copies; bits 4 and 8 mark enabled and pinned as set.
 */
public final class PromoListBuilder extends GeneratedMessageLiteBuilder
{

    // Reads fields until the end of input or a tag that cannot be skipped.
    private PromoListBuilder parseFields(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
    {
        int i = 0;
        while(true)
        {
            i = input.readTag();
            switch(i)
            {
            default:
                if(!input.skipField(i))
                    return this;
                break;
            case 0:
                return this;
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2) and 18 is field 2 the same way; 24
            // and 32 are fields 3 and 4 as varints.
            case 10:
                PrefsEntryBuilder builder = PrefsEntry.newBuilder();
                readMessage(input, builder, registry);
                PrefsEntry prefsentry = builder.buildPartial();
                // A null entry throws before the list is touched, so neither list ever holds null.
                if(prefsentry == null)
                    throw new NullPointerException();
                ensureItemsMutable();
                items.add(prefsentry);
                break;
            case 18:
                PrefsEntryBuilder builder1 = PrefsEntry.newBuilder();
                readMessage(input, builder1, registry);
                PrefsEntry prefsentry1 = builder1.buildPartial();
                if(prefsentry1 == null)
                    throw new NullPointerException();
                ensureExtrasMutable();
                extras.add(prefsentry1);
                break;
            case 24:
                // Scalar fields keep the last value read, while repeated entries append in input
                // order.
                bits = 4 | bits;
                enabled = input.readBool();
                break;
            case 32:
                bits = 8 | bits;
                pinned = input.readBool();
                break;
            }
        }
    }

    /**
     * The list is copied before its first change because it may be the shared empty list, a list
     * handed out by buildPartial() or one adopted in mergeFrom.
     */
    private void ensureItemsMutable()
    {
        if((1 & bits) != 1)
        {
            items = new ArrayList(items);
            bits = 1 | bits;
        }
    }

    private void ensureExtrasMutable()
    {
        if((2 & bits) != 2)
        {
            extras = new ArrayList(extras);
            bits = 2 | bits;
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
            items = Collections.unmodifiableList(items);
            bits = -2 & bits;
        }
        prefspolicy.items = items;
        if((2 & bits) == 2)
        {
            extras = Collections.unmodifiableList(extras);
            bits = -3 & bits;
        }
        prefspolicy.extras = extras;
        if((i & 4) != 4)
            flag = 0;
        prefspolicy.enabled = enabled;
        if((i & 8) == 8)
            flag = flag | 2;
        prefspolicy.pinned = pinned;
        prefspolicy.bits = flag;
        return prefspolicy;
    }

    public final PromoListBuilder mergeFrom(PrefsPolicy prefspolicy)
    {
        // Merging the default instance changes nothing.
        if(prefspolicy != PrefsPolicy.getDefaultInstance()) {
        	if(!prefspolicy.items.isEmpty())
	        {
	            if(items.isEmpty())
	            {
	            	// The other message's list is adopted without copying; clearing bit 1 makes a
	            	// later add copy it first.
	            	items = prefspolicy.items;
	                bits = -2 & bits;
	            } else
	            {
	                ensureItemsMutable();
	                items.addAll(prefspolicy.items);
	            }
	        }
	        if(!prefspolicy.extras.isEmpty())
	        {
	            if(extras.isEmpty())
	            {
	            	extras = prefspolicy.extras;
	                bits = -3 & bits;
	            } else
	            {
	                ensureExtrasMutable();
	                extras.addAll(prefspolicy.extras);
	            }
	        }
	        // Scalars are overwritten only when set in the source, and unset ones keep this
	        // builder's values.
	        if(prefspolicy.hasClearExternal())
	        {
	            boolean flag = prefspolicy.getClearExternal();
	            bits = 4 | bits;
	            enabled = flag;
	        }
	        if(prefspolicy.hasClearInternal())
	        {
	            boolean flag1 = prefspolicy.getClearInternal();
	            bits = 8 | bits;
	            pinned = flag1;
	        }
        }
        return this;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
    {
        return parseFields(input, registry);
    }

    @Override
    public final PromoListBuilder clone()
    {
        // Calling buildPartial() freezes this builder's lists and the clone adopts them; either side copies
        // before changing them.
        return (new PromoListBuilder()).mergeFrom(buildPartial());
    }

    @Override
    public final MessageLite build()
    {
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
        items = Collections.emptyList();
        bits = -2 & bits;
        extras = Collections.emptyList();
        bits = -3 & bits;
        enabled = false;
        bits = -5 & bits;
        pinned = false;
        bits = -9 & bits;
        return this;
    }

    private List items;
    private List extras;
    private boolean enabled;
    private boolean pinned;
    private int bits;

    PromoListBuilder()
    {
        items = Collections.emptyList();
        extras = Collections.emptyList();
    }
}
