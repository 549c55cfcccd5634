/*
 * Click handler for the camera button that starts the camera through the activity's ImageUtil and
 * logs a "pick_image" analytics event.
 */
package com.appspot.swisscodemonkeys.imagepick;

import android.view.View;

import ads.AnalyticsTracker;

final class CameraClickListener implements View.OnClickListener {
  private ImagePickerActivity activity;

  CameraClickListener(ImagePickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The returned path is stored on the activity so that onActivityResult can find the captured
    // file later.
    activity.photoPath = activity.imagePicker.launchCamera();
    AnalyticsTracker.trackEvent("pick_image", "button", "camera", 1);
  }
}
