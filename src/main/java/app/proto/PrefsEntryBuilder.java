package app.proto;

/**
 * Builder for PrefsEntry. Bits 1, 2 and 4 mark key, value and remove as set and carry over one for
 * one to the message.
 */
public final class PrefsEntryBuilder extends com.google.a.f
{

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

    private PrefsEntryBuilder parseFields(com.google.a.e input)
    {
        while(true)
        {
            int tag = input.a();
            switch(tag)
            {
            default:
                if(!input.b(tag))
                    return this;
                break;
            case 0:
                return this;
            case 10:
                bits = 1 | bits;
                key = input.f();
                break;
            case 18:
                bits = 2 | bits;
                value = input.f();
                break;
            case 24:
                bits = 4 | bits;
                remove = input.e();
                break;
            }
        }
    }

    public final PrefsEntryBuilder mergeFrom(PrefsEntry prefsentry)
    {
        if(prefsentry != PrefsEntry.getDefaultInstance())
        {
            if(prefsentry.hasKey())
            {
                bits = 1 | bits;
                key = prefsentry.getKey();
            }
            if(prefsentry.hasValue())
            {
                bits = 2 | bits;
                value = prefsentry.getValue();
            }
            if(prefsentry.hasRemove())
            {
                bits = 4 | bits;
                remove = prefsentry.getRemove();
            }
        }
        return this;
    }

    @Override
    public final PrefsEntry b()
    {
        PrefsEntry prefsentry = new PrefsEntry();
        prefsentry.key = key;
        prefsentry.value = value;
        prefsentry.remove = remove;
        prefsentry.bits = bits;
        return prefsentry;
    }

    @Override
    public final PrefsEntry c()
    {
        PrefsEntry prefsentry = b();
        if(!prefsentry.isInitialized())
            throw new com.google.a.b_2();
        return prefsentry;
    }

    @Override
    public final com.google.a.g a(com.google.a.e input, com.google.a.r registry)
    {
        return parseFields(input);
    }

    @Override
    public final com.google.a.h b_4(com.google.a.e input, com.google.a.r registry)
    {
        return parseFields(input);
    }

    @Override
    public final PrefsEntryBuilder clone()
    {
        return (new PrefsEntryBuilder()).mergeFrom(b());
    }

    @Override
    public final com.google.a.f e()
    {
        super.e();
        key = "";
        bits = -2 & bits;
        value = "";
        bits = -3 & bits;
        remove = false;
        bits = -5 & bits;
        return this;
    }
}
