/*
 * Stand-in for the Google Analytics SDK's tracker (com.google.android.apps.analytics.GoogleAnalyticsTracker).
 * Nothing is sent: page views, events and custom variables are recorded in memory, where they can be read.
 */
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GoogleAnalyticsTracker {

    private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

    /** Account id of the last start. */
    public String accountId;
    /** Page views as given ("/Name"), events as "category/action/label/value". */
    public final List<String> pageViews = new ArrayList<String>();
    public final List<String> events = new ArrayList<String>();
    /** Custom variables by slot, as "name,value,scope". */
    public final Map<Integer, String> customVariables = new TreeMap<Integer, String>();

    public static GoogleAnalyticsTracker getInstance() {
        return instance;
    }

    /** Starts tracking for the account; nothing is dispatched. */
    public synchronized void start(String accountId, int dispatchPeriod, Context context) {
        this.accountId = accountId;
    }

    /** The product name and version given by the app; not recorded. */
    public void setProductVersion(String product, String productVersion) {
    }

    /** Sets custom variable slot index. */
    public synchronized void setCustomVar(int index, String name, String value, int scope) {
        customVariables.put(index, name + "," + value + "," + scope);
    }

    public synchronized void trackEvent(String category, String action, String label, int value) {
        events.add(category + "/" + action + "/" + label + "/" + value);
    }

    public synchronized void trackPageView(String page) {
        pageViews.add(page);
    }
}
