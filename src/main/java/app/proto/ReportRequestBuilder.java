/*
 * Accumulates the fields of a ReportRequest, either through the add and set methods or by parsing
 * wire bytes in parseFields, and hands them over in buildPartial. Lists begin as the shared empty
 * list and are copied into an ArrayList on the first add. buildPartial wraps them unmodifiable and
 * clears the ownership bits, so the built message can share a list while any later add makes a
 * fresh copy. Source is kept as a String when set by hand and as a raw ByteString when parsed.
 */
package app.proto;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for ReportRequest. Bits 1 and 2 mark packages and categories as privately owned mutable
 * copies; bit 4 marks source as set and becomes the message's bit 1.
 */
public final class ReportRequestBuilder extends GeneratedMessageLiteBuilder
{

    private int bits;
    private List packages;
    private List categories;
    private Object source;

    ReportRequestBuilder()
    {
        packages = Collections.emptyList();
        categories = Collections.emptyList();
        source = "";
    }

    static ReportRequestBuilder create()
    {
        return new ReportRequestBuilder();
    }

    private ReportRequestBuilder parseFields(CodedInputStream input) throws IOException
    {
        while(true)
        {
            // readTag returns 0 at the end of input; any other tag is (field number << 3) | wire
            // type, so 10, 18 and 26 are fields 1, 2 and 3 as length-delimited values.
            int tag = input.readTag();
            switch(tag)
            {
            default:
                // Unknown fields are skipped and dropped; skipField returns false on an end-group
                // tag, which ends this message.
                if(!input.skipField(tag))
                    return this;
                break;
            case 0:
                return this;
            case 10:
                // Packages and categories are decoded to String at once, while source keeps its
                // raw bytes until the message's getSource decodes them.
                addPackage(input.readBytes().toStringUtf8());
                break;
            case 18:
                addCategory(input.readBytes().toStringUtf8());
                break;
            case 26:
                bits |= 4;
                source = input.readBytes();
                break;
            }
        }
    }

    private void ensurePackagesMutable()
    {
        // Copies once per ownership: after buildPartial clears the bit, the next add copies again
        // rather than changing the list the built message holds.
        if((1 & bits) != 1)
        {
            packages = new ArrayList(packages);
            bits |= 1;
        }
    }

    private void ensureCategoriesMutable()
    {
        if((2 & bits) != 2)
        {
            categories = new ArrayList(categories);
            bits |= 2;
        }
    }

    public final ReportRequestBuilder addPackage(String packageName)
    {
        // Rejected before the list is touched, so a failed call leaves the builder as it was.
        if(packageName == null)
            throw new NullPointerException();
        ensurePackagesMutable();
        packages.add(packageName);
        return this;
    }

    public final ReportRequestBuilder addCategory(String category)
    {
        if(category == null)
            throw new NullPointerException();
        ensureCategoriesMutable();
        categories.add(category);
        return this;
    }

    public final ReportRequestBuilder setSource(String source)
    {
        if(source == null)
            throw new NullPointerException();
        bits |= 4;
        this.source = source;
        return this;
    }

    public final ReportRequestBuilder mergeFrom(ReportRequest reportrequest)
    {
        // Lists are appended, not replaced: [a] merged with [b, c] gives [a, b, c]. A set source
        // overwrites this builder's source.
        if(reportrequest != ReportRequest.getDefaultInstance())
        {
            if(!reportrequest.packages.isEmpty())
            {
                ensurePackagesMutable();
                packages.addAll(reportrequest.packages);
            }
            if(!reportrequest.categories.isEmpty())
            {
                ensureCategoriesMutable();
                categories.addAll(reportrequest.categories);
            }
            if(reportrequest.hasSource())
                setSource(reportrequest.getSource());
        }
        return this;
    }

    @Override
    public final ReportRequest buildPartial()
    {
        ReportRequest reportrequest = new ReportRequest();
        // Read before the ownership bits are cleared below; only bit 4 is used, and it becomes the
        // message's bit 1.
        int i = bits;
        if((1 & bits) == 1)
        {
            packages = Collections.unmodifiableList(packages);
            bits &= ~1;
        }
        reportrequest.packages = packages;
        if((2 & bits) == 2)
        {
            categories = Collections.unmodifiableList(categories);
            bits &= ~2;
        }
        reportrequest.categories = categories;
        reportrequest.source = source;
        reportrequest.bits = (i & 4) == 4 ? 1 : 0;
        return reportrequest;
    }

    @Override
    public final ReportRequest build()
    {
        ReportRequest reportrequest = buildPartial();
        // isInitialized is always true for this message, so this does not throw.
        if(!reportrequest.isInitialized())
            throw new UninitializedMessageException(Collections.emptyList());
        return reportrequest;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
    {
        return parseFields(input);
    }

    @Override
    public final ReportRequestBuilder clone()
    {
        // buildPartial freezes this builder's lists, so each builder copies before its next add
        // and the two never share a mutable list.
        return (new ReportRequestBuilder()).mergeFrom(buildPartial());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear()
    {
        // Every field and bit returns to the state of a new builder.
        super.clear();
        packages = Collections.emptyList();
        bits &= ~1;
        categories = Collections.emptyList();
        bits &= ~2;
        source = "";
        bits &= ~4;
        return this;
    }
}
