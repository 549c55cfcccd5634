/*
 * Collects a ReportResponse's optional config, either from wire bytes in parseFields or from
 * another message in mergeFrom, and copies it out in buildPartial. A config that arrives while one
 * is already held is merged field by field through a PrefsPolicyBuilder instead of replacing it.
 * buildParsed turns the builder into a message for ReportResponse.parseFrom.
 */
package app.proto;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.Collections;

/**
 * Builder for ReportResponse. Bit 1 marks config as set.
 */
public final class ReportResponseBuilder extends GeneratedMessageLiteBuilder
{

    private int bits;
    /**
     * Starts as the PrefsPolicy default instance, so it is never null.
     */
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
        throws InvalidProtocolBufferException
    {
        ReportResponse reportresponse = builder.buildPartial();
        if(!reportresponse.isInitialized())
            throw (new UninitializedMessageException(Collections.emptyList())).asInvalidProtocolBufferException();
        return reportresponse;
    }

    private ReportResponseBuilder parseFields(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
    {
        while(true)
        {
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); 0 means the end of input.
            int tag = input.readTag();
            switch(tag)
            {
            default:
                // Unknown fields are dropped; a false result means an end-group tag, which ends
                // parsing.
                if(!input.skipField(tag))
                    return this;
                break;
            case 0:
                return this;
            case 10:
                // A repeated config merges into the one already read.
                PrefsPolicyBuilder builder = PrefsPolicy.newBuilder();
                if((bits & 1) == 1)
                    builder.mergeFrom(config);
                readMessage(input, builder, registry);
                config = builder.buildPartial();
                bits |= 1;
                break;
            }
        }
    }

    public final ReportResponseBuilder mergeFrom(ReportResponse reportresponse)
    {
        if(reportresponse != ReportResponse.getDefaultInstance() && reportresponse.hasConfig())
        {
            PrefsPolicy prefspolicy = reportresponse.getConfig();
            // The default config holds nothing to merge, so an incoming one simply takes its
            // place. Otherwise both are combined into a new PrefsPolicy, and neither input is
            // changed.
            if((bits & 1) == 1 && config != PrefsPolicy.getDefaultInstance())
                config = PrefsPolicy.newBuilder().mergeFrom(config).mergeFrom(prefspolicy).buildPartial();
            else
                config = prefspolicy;
            bits |= 1;
        }
        return this;
    }

    @Override
    public final ReportResponse buildPartial()
    {
        ReportResponse reportresponse = new ReportResponse();
        // The config instance is shared with the message, not copied, and bit 1 keeps its meaning.
        reportresponse.config = config;
        reportresponse.bits = bits;
        return reportresponse;
    }

    @Override
    public final ReportResponse build()
    {
        ReportResponse reportresponse = buildPartial();
        // Cannot throw, because isInitialized is always true.
        if(!reportresponse.isInitialized())
            throw new UninitializedMessageException(Collections.emptyList());
        return reportresponse;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
    {
        return parseFields(input, registry);
    }

    @Override
    public final ReportResponseBuilder clone()
    {
        // The copy goes through a built message, so it shares this builder's config instance.
        return (new ReportResponseBuilder()).mergeFrom(buildPartial());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear()
    {
        super.clear();
        // Back to the state of a new builder, with the default config and the bit cleared.
        config = PrefsPolicy.getDefaultInstance();
        bits &= ~1;
        return this;
    }
}
