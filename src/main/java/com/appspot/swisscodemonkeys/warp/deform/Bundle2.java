package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.d;
import com.google.a.g;
import com.google.a.o;
import com.google.a.p;
import com.google.a.q;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Message with eight fields. Bits 0x01 through 0x40 of bitField0 mark name, title, author,
 * description, settings, summary and options, in that order. items has no bit and counts as
 * present whenever it is non-empty.
 */
public final class Bundle2 extends com.google.a.t {

    private static final Bundle2 defaultInstance;
    /**
     * -1 means not yet computed. Both memo fields are filled on the first call and never cleared.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    int bitField0;
    /**
     * The five text fields each hold either a String or an o. The getters swap one form for the
     * other in place, so every reader must handle both types.
     */
    Object name;
    Object title;
    Object author;
    Object description;
    DeformSettings settings;
    Object summary;
    List items;
    Operation options;

    static {
        // The char constructor is private and used only here. bitField0 stays 0, so every has
        // method on the default instance returns false.
        defaultInstance = new Bundle2('\0');
        defaultInstance.name = "";
        defaultInstance.title = "";
        defaultInstance.author = "";
        defaultInstance.description = "";
        defaultInstance.settings = DeformSettings.getDefaultInstance();
        defaultInstance.summary = "";
        // This list is immutable, so nothing can be added to the default instance's items.
        defaultInstance.items = Collections.emptyList();
        defaultInstance.options = Operation.getDefaultInstance();
    }

    Bundle2() {
        this((byte) 0);
    }

    private Bundle2(byte unused) {
    }

    private Bundle2(char unused) {
        super((byte) 0);
    }

    public static Bundle2 getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Reading goes through the builder and ends in buildChecked. Failures surface as q.
     */
    public static Bundle2 parseFrom(InputStream stream)
        throws q
    {
        return BundleBuilder.buildChecked((BundleBuilder) newBuilder().a(stream));
    }

    public static BundleBuilder newBuilder()
    {
        return BundleBuilder.createBuilder();
    }

    // The string getters below cache the decoded value; these cache the encoded bytes.
    private o getNameBytes()
    {
        java.lang.Object obj = name;
        if(obj instanceof String)
        {
            String s = (String)obj;
            o bytes = o.a(s);
            name = bytes;
            return bytes;
        } else
        {
            return (o)obj;
        }
    }

    private o getTitleBytes()
    {
        java.lang.Object obj = title;
        if(obj instanceof String)
        {
            String s = (String)obj;
            o bytes = o.a(s);
            title = bytes;
            return bytes;
        } else
        {
            return (o)obj;
        }
    }

    private o getAuthorBytes()
    {
        java.lang.Object obj = author;
        if(obj instanceof String)
        {
            String s = (String)obj;
            o bytes = o.a(s);
            author = bytes;
            return bytes;
        } else
        {
            return (o)obj;
        }
    }

    private o getDescriptionBytes()
    {
        java.lang.Object obj = description;
        if(obj instanceof String)
        {
            String s = (String)obj;
            o bytes = o.a(s);
            description = bytes;
            return bytes;
        } else
        {
            return (o)obj;
        }
    }

    private o getSummaryBytes()
    {
        java.lang.Object obj = summary;
        if(obj instanceof String)
        {
            String s = (String)obj;
            o bytes = o.a(s);
            summary = bytes;
            return bytes;
        } else
        {
            return (o)obj;
        }
    }

    @Override
    public final void a(d output)
        throws IOException
    {
        // g() runs first so memoizedSerializedSize is filled before any field is written.
        g();
        // Fields are written in number order, 1 to 8, and each only when its presence bit is set.
        if((bitField0 & 1) == 1)
            output.a(1, getNameBytes());
        if((bitField0 & 2) == 2)
            output.a(2, getTitleBytes());
        if((bitField0 & 4) == 4)
            output.a(3, getAuthorBytes());
        if((bitField0 & 8) == 8)
            output.a(4, getDescriptionBytes());
        if((bitField0 & 0x10) == 16)
            output.a(5, settings);
        if((bitField0 & 0x20) == 32)
            output.a(6, getSummaryBytes());
        // Each element of items becomes its own field 7 entry. An empty list writes nothing.
        for(int i = 0; i < items.size(); i++)
            output.a(7, (com.google.a.j)items.get(i));

        if((bitField0 & 0x40) == 64)
            output.a(8, options);
    }

    public final boolean hasName()
    {
        return (bitField0 & 1) == 1;
    }

    public final String getName()
    {
        java.lang.Object obj = name;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            o bytes = (o)obj;
            String s = bytes.c();
            // The decoded String replaces the stored bytes only when p.a accepts them. Otherwise
            // each call decodes again and the field keeps its bytes.
            if(p.a(bytes))
                name = s;
            return s;
        }
    }

    public final boolean hasTitle()
    {
        return (bitField0 & 2) == 2;
    }

    public final String getTitle()
    {
        java.lang.Object obj = title;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            o bytes = (o)obj;
            String s = bytes.c();
            if(p.a(bytes))
                title = s;
            return s;
        }
    }

    public final boolean hasAuthor()
    {
        return (bitField0 & 4) == 4;
    }

    @Override
    public final int g()
    {
        // The first computed size is returned on every later call. Fields must not change after
        // the first call to g() or a().
        int i = memoizedSerializedSize;
        if(i != -1)
        {
            return i;
        } else
        {
            int j = 0;
            if((bitField0 & 1) == 1)
                j = d.b(1, getNameBytes()) + 0;
            if((bitField0 & 2) == 2)
                j += d.b(2, getTitleBytes());
            if((bitField0 & 4) == 4)
                j += d.b(3, getAuthorBytes());
            if((bitField0 & 8) == 8)
                j += d.b(4, getDescriptionBytes());
            if((bitField0 & 0x10) == 16)
                j += d.b(5, settings);
            if((bitField0 & 0x20) == 32)
                j += d.b(6, getSummaryBytes());
            for(int k = 0; k < items.size(); k++)
                j += d.b(7, (com.google.a.j)items.get(k));

            if((bitField0 & 0x40) == 64)
                j += d.b(8, options);
            memoizedSerializedSize = j;
            return j;
        }
    }

    @Override
    public final g h()
    {
        // Returns a builder preloaded with this message's fields.
        return newBuilder().mergeFrom(this);
    }

    public final String getAuthor()
    {
        java.lang.Object obj = author;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            o bytes = (o)obj;
            String s = bytes.c();
            if(p.a(bytes))
                author = s;
            return s;
        }
    }

    public final boolean hasDescription()
    {
        return (bitField0 & 8) == 8;
    }

    public final String getDescription()
    {
        java.lang.Object obj = description;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            o bytes = (o)obj;
            String s = bytes.c();
            if(p.a(bytes))
                description = s;
            return s;
        }
    }

    public final boolean hasSettings()
    {
        return (bitField0 & 0x10) == 16;
    }

    public final DeformSettings getSettings()
    {
        return settings;
    }

    public final boolean hasSummary()
    {
        return (bitField0 & 0x20) == 32;
    }

    public final String getSummary()
    {
        java.lang.Object obj = summary;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            o bytes = (o)obj;
            String s = bytes.c();
            if(p.a(bytes))
                summary = s;
            return s;
        }
    }

    public final List getItemsList()
    {
        return items;
    }

    public final boolean hasOptions()
    {
        return (bitField0 & 0x40) == 64;
    }

    public final Operation getOptions()
    {
        return options;
    }

    /**
     * No field here is required, so the first call records 1 and every call returns true.
     */
    public final boolean isInitialized()
    {
        byte state = memoizedIsInitialized;
        if(state != -1)
        {
            return state == 1;
        } else
        {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }
}
