/*
 * Manages session login for an activity. login shows the login layout and restores a saved access
 * token and expiry from the "facebook-session" preferences. It then proceeds directly when the
 * session is valid, or otherwise starts authorization with a LoginResultListener. onLoginComplete
 * swaps the login panel for the loading panel and notifies the SessionReadyListener. getAppId and
 * restoreSession are static, so PhotoList can rebuild a session without a helper.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.social.sdk.Layouts;
import com.social.sdk.Session;
import com.social.sdk.Strings;
import com.social.sdk.ViewIds;

import java.net.URLDecoder;

public final class FacebookSessionHelper {
    private final SessionReadyListener callback;
    final Activity activity;
    final Session session;
    final String[] permissions;

    public FacebookSessionHelper(Activity activity, SessionReadyListener callback, String fbAppId,
            String[] permissions) {
        super();
        this.callback = callback;
        this.activity = activity;
        this.session = new Session(fbAppId);
        this.permissions = permissions;
    }

    /**
     * @return the Facebook app id from the manifest meta-data, without its "fb" prefix
     */
    public static String getAppId(Context context) {
        String id = null;
        final PackageManager manager = context.getPackageManager();
        // Any exception thrown during the lookup is swallowed, so callers get null rather than an
        // error.
        try {
            final String pkgname = context.getPackageName();
            final int flags = PackageManager.GET_META_DATA;
            final ApplicationInfo info = manager.getApplicationInfo(pkgname,
                    flags);
            if (info != null) {
                id = info.metaData.getString("facebook_id");
                // For example, "fb12345" returns "12345"; a value without the prefix is logged and
                // falls through to the null return.
                if (id.startsWith("fb")) {
                    return id.substring("fb".length());
                } else {
                    Log.e("fb", "facebook id not valid");
                }
            }
        } catch (final Exception e) {
        }
        return null;
    }
    public static void restoreSession(final Context context, final Session session) {
        final SharedPreferences savedSession = context.getSharedPreferences(
                "facebook-session", Context.MODE_PRIVATE);
        // When nothing has been saved, the defaults are a null token and an expiry of 0. These
        // keys must match the ones written by LoginResultListener.onComplete.
        session.setAccessToken(savedSession.getString("access_token", null));
        session.setAccessExpires(savedSession.getLong("expires_in", 0));
    }

    final void onLoginComplete() {
        final View loginPanel = activity.findViewById(ViewIds.loginPanel);
        loginPanel.setVisibility(View.GONE);
        final View loadingPanel = activity.findViewById(ViewIds.loadingPanel);
        loadingPanel.setVisibility(View.VISIBLE);
        final String token = session.getAccessToken();
        URLDecoder.decode(token);
        callback.onSessionReady();
    }

    public final void login() {
        // requestWindowFeature must be called before setContentView, which is why the progress
        // feature is requested before the login layout is set.
        activity.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        activity.setProgressBarIndeterminateVisibility(true);
        activity.setTitle(Strings.loginTitle);
        activity.setContentView(Layouts.login);
        final View loadingPanel = activity.findViewById(ViewIds.loadingPanel);
        loadingPanel.setVisibility(View.GONE);
        final View login = activity.findViewById(ViewIds.loginButton);
        // The login button lets the user restart authorization, for example after a cancelled or
        // failed attempt has shown an error toast.
        login.setOnClickListener(new LoginClickListener(this)); 
        // The saved session is restored before the validity check, so a stored token that is still
        // valid skips authorization entirely.
        FacebookSessionHelper.restoreSession(activity, session);
        if (!session.isSessionValid()) {
        	session.authorize(activity, this.permissions, new LoginResultListener(
					 this,
					 null));
        } else {
            onLoginComplete();
        }
    }

    public final Session getSession() {
        return session;
    }
}
