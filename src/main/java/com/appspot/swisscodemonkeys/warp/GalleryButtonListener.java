/*
 * On a click, asks the gallery activity's image loader to open the image picker, then records a
 * gallery button analytics event with value 1.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

import ads.AnalyticsTracker;

final class GalleryButtonListener implements View.OnClickListener {
  private GalleryActivity activity;

  GalleryButtonListener(GalleryActivity galleryActivity) {
    activity = galleryActivity;
  }

  @Override
  public void onClick(View v) {
    activity.imageLoader.launchImagePicker();
    AnalyticsTracker.trackEvent(
        "warp",
        "button",
        "gallery",
        1);
  }
}
