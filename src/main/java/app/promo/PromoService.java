/*
 * Each getService call builds a new instance from AdSource.getServerUrl. report makes one blocking
 * HTTP POST through the client from cmn.HttpUtil, so it must not run on the main thread.
 */
package app.promo;

import android.content.Context;

import app.ApiException;
import app.proto.ReportRequest;
import app.proto.ReportResponse;

import cmn.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

/**
 * The promo server's report call: a ReportRequest posted as protobuf bytes, a ReportResponse back.
 */
public final class PromoService
{
    private final String reportUrl;

    private PromoService(String serverUrl)
    {
        // The endpoint is the server URL with "/report" added: a server value "S" gives
        // "S/report".
        reportUrl = serverUrl + "/report";
    }

    public static PromoService getService(Context context)
    {
        return new PromoService(AdSource.getServerUrl(context));
    }

    public final ReportResponse report(ReportRequest request) throws ApiException, com.google.protobuf.InvalidProtocolBufferException
    {
        HttpPost httpPost = new HttpPost(reportUrl);
        httpPost.setEntity(new ByteArrayEntity(request.toByteArray()));
        httpPost.setHeader("Content-Type", "application/x-protobuf");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            HttpResponse httpResponse = HttpUtil.getClient().execute(httpPost);
            try {
                int status = httpResponse.getStatusLine().getStatusCode();
                // This ApiException is not an IOException, so it passes the outer catch without
                // being wrapped, after the finally has released the response.
                if (status != 200)
                    throw new ApiException("report: HTTP " + status);
                // The body is copied into memory before the release, so parsing happens after the
                // connection has been freed.
                httpResponse.getEntity().writeTo(body);
            } finally {
                HttpUtil.release(httpResponse);
            }
        } catch (IOException e) {
            // A network failure becomes an ApiException with the IOException as its cause.
            throw new ApiException("report: " + e, e);
        }
        // A malformed body comes out as InvalidProtocolBufferException, not as ApiException.
        return ReportResponse.parseFrom(new ByteArrayInputStream(body.toByteArray()));
    }
}
