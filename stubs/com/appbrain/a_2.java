/*
 * Stand-in for the AppBrain SDK's entry point under its short name (com.appbrain.a_2). Its start calls run
 * the project's own promo controller (app.promo.AdSource); its settings are the ones the promo server
 * pushed (app.promo.SharedPrefsConfig over ab_pref_ext).
 */
package com.appbrain;

import android.content.Context;

import app.promo.AdSource;
import app.promo.SharedPrefsConfig;

public final class a_2 {

    private static Context context;

    private a_2() {
    }

    /** Starts the SDK from an activity. */
    public static void a(Context context) {
        b(context);
    }

    /** Starts the SDK without showing anything. */
    public static void b(Context context) {
        a_2.context = context.getApplicationContext();
        AdSource.getInstance().start(context);
    }

    /** The pushed settings; the SDK must have been started. */
    public static d b() {
        return SharedPrefsConfig.getInstance(context, false);
    }

    /** The ads of the SDK. */
    public static ExitAds a() {
        return ExitAds.instance;
    }
}
