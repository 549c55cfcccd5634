/*
 * Click handler that opens the activity class handed in by ImagePickerActivity and logs an
 * analytics event. ImagePickerActivity only attaches this handler after it has loaded that class
 * by name.
 */
package com.appspot.swisscodemonkeys.imagepick;

import android.content.Intent;
import android.view.View;

import ads.AnalyticsTracker;

final class FacebookClickListener implements View.OnClickListener {
  /**
   * A raw Class obtained through Class.forName, so this file has no compile-time reference to the
   * target activity.
   */
  private final Class facebookActivity;
  private ImagePickerActivity activity;

  FacebookClickListener(ImagePickerActivity activity, Class facebookActivity) {
    this.activity = activity;
    this.facebookActivity = facebookActivity;
  }

  @Override
  public final void onClick(View view) {
    activity.startActivity(new Intent(activity, facebookActivity));
    AnalyticsTracker.trackEvent("pick_image", "button", "facebook", 1);
  }
}
