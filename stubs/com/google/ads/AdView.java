/*
 * Stand-in for the AdMob SDK's banner view (com.google.ads.AdView). No ad service is reached: the view
 * takes its place in the layout and loadAd shows nothing real.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    /**
     * adSize and publisherId are ignored; the SDK's view sizes itself to the chosen banner.
     */
    public AdView(Activity activity, AdSize adSize, String publisherId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }
}
