package app.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for ReportRequest. Bits 1 and 2 mark packages and categories as privately owned mutable
 * copies; bit 4 marks source as set and becomes the message's bit 1.
 */
public final class ReportRequestBuilder extends com.google.a.f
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

    private ReportRequestBuilder parseFields(com.google.a.e input)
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
                addPackage(input.f().c());
                break;
            case 18:
                addCategory(input.f().c());
                break;
            case 26:
                bits = 4 | bits;
                source = input.f();
                break;
            }
        }
    }

    private void ensurePackagesMutable()
    {
        if((1 & bits) != 1)
        {
            packages = new ArrayList(packages);
            bits = 1 | bits;
        }
    }

    private void ensureCategoriesMutable()
    {
        if((2 & bits) != 2)
        {
            categories = new ArrayList(categories);
            bits = 2 | bits;
        }
    }

    public final ReportRequestBuilder addPackage(String packageName)
    {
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
        bits = 4 | bits;
        this.source = source;
        return this;
    }

    public final ReportRequestBuilder mergeFrom(ReportRequest reportrequest)
    {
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
    public final ReportRequest b()
    {
        ReportRequest reportrequest = new ReportRequest();
        int i = bits;
        if((1 & bits) == 1)
        {
            packages = Collections.unmodifiableList(packages);
            bits = -2 & bits;
        }
        reportrequest.packages = packages;
        if((2 & bits) == 2)
        {
            categories = Collections.unmodifiableList(categories);
            bits = -3 & bits;
        }
        reportrequest.categories = categories;
        reportrequest.source = source;
        reportrequest.bits = (i & 4) == 4 ? 1 : 0;
        return reportrequest;
    }

    @Override
    public final ReportRequest c()
    {
        ReportRequest reportrequest = b();
        if(!reportrequest.isInitialized())
            throw new com.google.a.b_2();
        return reportrequest;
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
    public final ReportRequestBuilder clone()
    {
        return (new ReportRequestBuilder()).mergeFrom(b());
    }

    @Override
    public final com.google.a.f e()
    {
        super.e();
        packages = Collections.emptyList();
        bits = -2 & bits;
        categories = Collections.emptyList();
        bits = -3 & bits;
        source = "";
        bits = -5 & bits;
        return this;
    }
}
