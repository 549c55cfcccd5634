/*
 * On a click, asks the activity's image loader to launch the camera, stores the returned path in
 * the activity's photoPath, then records a camera button analytics event.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

import ads.AnalyticsTracker;

final class CameraButtonListener implements View.OnClickListener {
  private GalleryActivity activity;

  CameraButtonListener(GalleryActivity galleryActivity) {
    activity = galleryActivity;
  }

  @Override
  public void onClick(View view) {
	activity.photoPath = activity.imageLoader.launchCamera();
    AnalyticsTracker.trackEvent(
        "warp",
        "button",
        "camera",
        1);
  }
}
