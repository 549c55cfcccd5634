/*
 * Click handler on the last-image thumbnail. It selects the stored URI again through selectPhoto,
 * which rewrites lastImageUri, and logs an analytics event.
 */
package com.appspot.swisscodemonkeys.imagepick;

import android.net.Uri;
import android.view.View;

import ads.AnalyticsTracker;

final class LastImageClickListener implements View.OnClickListener {
  private ImagePickerActivity activity;
  /**
   * Fixed at construction; onResume attaches a new listener each time it reloads the thumbnail.
   */
  private final Uri uri;

  LastImageClickListener(ImagePickerActivity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  @Override
  public final void onClick(View view) {
    activity.selectPhoto(uri);
    AnalyticsTracker.trackEvent("pick_image", "button", "last_image", 1);
  }
}
