/*
 * Stand-in for the Google Analytics SDK's tracker under its short name (com.google.android.apps.analytics.l):
 * the same recording object as GoogleAnalyticsTracker.getInstance().
 */
package com.google.android.apps.analytics;

import android.content.Context;

public final class l extends GoogleAnalyticsTracker {

    private static final l instance = new l();

    /** The product name and version given by the app. */
    public String product;
    public String productVersion;

    public static l a() {
        return instance;
    }

    /** Starts tracking for the account, dispatching every dispatchPeriod seconds. */
    public synchronized void a(String accountId, int dispatchPeriod, Context context) {
        this.accountId = accountId;
        this.dispatchPeriod = dispatchPeriod;
    }

    public synchronized void a(String product, String productVersion) {
        this.product = product;
        this.productVersion = productVersion;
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
