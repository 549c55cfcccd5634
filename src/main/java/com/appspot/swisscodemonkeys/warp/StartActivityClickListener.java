/*
 * Each click starts an activity of the configured class from the gallery activity. It then records
 * a tracking event whose labels stay fixed whichever class was started.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.Intent;
import android.view.View;

import ads.AnalyticsTracker;

final class StartActivityClickListener implements View.OnClickListener {
  private GalleryActivity activity;
  private final Class activityClass;
  
  StartActivityClickListener(GalleryActivity activity, Class activityClass) {
    this.activity = activity;
    this.activityClass = activityClass;
  }

  @Override
  public final void onClick(View v) {
    activity.startActivity(new Intent(activity, activityClass));
    AnalyticsTracker.trackEvent("warp", "button", "facebook", 1);
  }
}
