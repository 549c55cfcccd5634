/*
 * Stand-in for the AppBrain SDK's entry point. Its start calls run the project's own
 * promo controller (app.promo.AdSource); its settings are the ones the promo server pushed
 * (app.promo.SharedPrefsConfig over ab_pref_ext).
 */
package com.appbrain;

import android.content.Context;

import app.promo.AdSource;
import app.promo.SharedPrefsConfig;

public final class AppBrain {

    private static Context context;

    private AppBrain() {
    }

    /** Starts the SDK from an activity. */
    public static void init(Context context) {
        initApp(context);
    }

    /** Starts the SDK without showing anything. */
    public static void initApp(Context context) {
        AppBrain.context = context.getApplicationContext();
        AdSource.getInstance().start(context);
    }

    /** The pushed settings; the SDK must have been started. */
    public static RemoteSettings getSettings() {
        return SharedPrefsConfig.getInstance(context, false);
    }

    /** The ads of the SDK. */
    public static ExitAds getAds() {
        return ExitAds.instance;
    }
}
