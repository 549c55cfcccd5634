/*
 * Stand-in for the Google Analytics SDK's tracker under its short name (com.google.android.apps.analytics.l):
 * the same recording object as GoogleAnalyticsTracker.getInstance().
 */
package com.google.android.apps.analytics;

import android.content.Context;

public final class l extends GoogleAnalyticsTracker {

    private static final l instance = new l();

    public static l a() {
        return instance;
    }

    /** Starts tracking for the account; nothing is dispatched. */
    public synchronized void a(String accountId, int dispatchPeriod, Context context) {
        this.accountId = accountId;
    }

    /** The product name and version given by the app; not recorded. */
    public void a(String product, String productVersion) {
    }

    /** Sets custom variable slot index. */
    public synchronized void a(int index, String name, String value, int scope) {
        customVariables.put(index, name + "," + value + "," + scope);
    }

    public void a(String page) {
        trackPageView(page);
    }

    public void a(String category, String action, String label, int value) {
        trackEvent(category, action, label, value);
    }
}
