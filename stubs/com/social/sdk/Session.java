/*
 * Stand-in for the social SDK's session (an outside sign-in service that can't be had here): authorize grants
 * a session at once, and request asks the graph answers of the local server (localserver.GraphHandler).
 * The graph's base URL is the setting social.graph.url (a system property, e.g. <local server>/graph).
 */
package com.social.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Session {
    /** How long a granted session lasts. */
    private static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private final String appId;
    private String accessToken;
    /** The time (milliseconds) the token expires at; 0 means it does not expire. */
    private long accessExpires;

    public Session(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    /** Grants a session for the app id at once. */
    public void authorize(Activity activity, String[] permissions, AuthListener listener) {
        accessToken = appId + "-" + UUID.randomUUID();
        accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putString("expires_in", String.valueOf(SESSION_MILLIS / 1000));
        listener.onComplete(values);
    }

    /** authorize finishes at once, so no sign-in result comes back through here. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public String request(String graphPath) throws IOException {
        return request(graphPath, new Bundle());
    }

    /** GETs graphPath with params and the access token; an answer other than 200 throws. */
    public String request(String graphPath, Bundle params) throws IOException {
        String base = System.getProperty("social.graph.url");
        if (base == null) {
            throw new IOException("social.graph.url is not set");
        }
        StringBuilder url = new StringBuilder(base).append('/').append(graphPath).append('?');
        for (String key : params.keySet()) {
            url.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8")).append('&');
        }
        // The token is sent whenever one is set, even after it has expired; the SDK's request adds
        // it only while isSessionValid() holds.
        if (accessToken != null) {
            url.append("access_token=").append(URLEncoder.encode(accessToken, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
