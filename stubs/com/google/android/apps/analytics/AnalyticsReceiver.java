/*
 * Stand-in for the Google Analytics SDK's install-referrer receiver
 * (com.google.android.apps.analytics.AnalyticsReceiver): it keeps the referrer it receives in memory.
 */
package com.google.android.apps.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AnalyticsReceiver extends BroadcastReceiver {

    /** The last referrer received. */
    public static volatile String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        referrer = intent.getStringExtra("referrer");
    }
}
