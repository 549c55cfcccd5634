/*
 * Click handler for the gallery button that asks the activity's ImageUtil to open the image picker
 * and logs a "pick_image" analytics event.
 */
package com.appspot.swisscodemonkeys.imagepick;

import android.view.View;

import ads.AnalyticsTracker;

final class GalleryClickListener implements View.OnClickListener {
  private ImagePickerActivity activity;

  GalleryClickListener(ImagePickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.imagePicker.launchImagePicker();
    AnalyticsTracker.trackEvent("pick_image", "button", "gallery", 1);
  }
}
