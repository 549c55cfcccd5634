package app.proto;

/**
 * Builder for ReportResponse. Bit 1 marks config as set.
 */
public final class ReportResponseBuilder extends com.google.a.f
{

    private int bits;
    private PrefsPolicy config;

    ReportResponseBuilder()
    {
        config = PrefsPolicy.getDefaultInstance();
    }

    static ReportResponseBuilder create()
    {
        return new ReportResponseBuilder();
    }

    // Builds a parsed message; an uninitialized result is reported as a parse error.
    static ReportResponse buildParsed(ReportResponseBuilder builder)
        throws com.google.a.q
    {
        ReportResponse reportresponse = builder.b();
        if(!reportresponse.isInitialized())
            throw (new com.google.a.b_2()).a();
        return reportresponse;
    }

    private ReportResponseBuilder parseFields(com.google.a.e input, com.google.a.r registry)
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
                // A repeated config merges into the one already read.
                PromoListBuilder builder = PrefsPolicy.newBuilder();
                if((bits & 1) == 1)
                    builder.mergeFrom(config);
                input.a(builder, registry);
                config = builder.b();
                bits = 1 | bits;
                break;
            }
        }
    }

    public final ReportResponseBuilder mergeFrom(ReportResponse reportresponse)
    {
        if(reportresponse != ReportResponse.getDefaultInstance() && reportresponse.hasConfig())
        {
            PrefsPolicy prefspolicy = reportresponse.getConfig();
            if((bits & 1) == 1 && config != PrefsPolicy.getDefaultInstance())
                config = PrefsPolicy.newBuilder().mergeFrom(config).mergeFrom(prefspolicy).b();
            else
                config = prefspolicy;
            bits = 1 | bits;
        }
        return this;
    }

    @Override
    public final ReportResponse b()
    {
        ReportResponse reportresponse = new ReportResponse();
        reportresponse.config = config;
        reportresponse.bits = bits;
        return reportresponse;
    }

    @Override
    public final ReportResponse c()
    {
        ReportResponse reportresponse = b();
        if(!reportresponse.isInitialized())
            throw new com.google.a.b_2();
        return reportresponse;
    }

    @Override
    public final com.google.a.g a(com.google.a.e input, com.google.a.r registry)
    {
        return parseFields(input, registry);
    }

    @Override
    public final com.google.a.h b_4(com.google.a.e input, com.google.a.r registry)
    {
        return parseFields(input, registry);
    }

    @Override
    public final ReportResponseBuilder clone()
    {
        return (new ReportResponseBuilder()).mergeFrom(b());
    }

    @Override
    public final com.google.a.f e()
    {
        super.e();
        config = PrefsPolicy.getDefaultInstance();
        bits = -2 & bits;
        return this;
    }
}
