/*
 * Stand-in for the AppBrain SDK's ads object (returned by com.appbrain.AppBrain.getAds()). No interstitial is shown.
 */
package com.appbrain;

import android.app.Activity;

public final class ExitAds {

    static final ExitAds instance = new ExitAds();

    private ExitAds() {
    }

    /** Would show an ad as the activity is left; true when it did. The stand-in shows none. */
    public boolean maybeShowInterstitial(Activity activity) {
        return false;
    }
}
