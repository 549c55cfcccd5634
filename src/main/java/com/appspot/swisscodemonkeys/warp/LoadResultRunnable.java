/*
 * Finishes a background gallery load. A null session bitmap means the load failed and shows a
 * toast; otherwise the view refreshes. Progress is dismissed either way.
 */
package com.appspot.swisscodemonkeys.warp;

import android.widget.Toast;

final class LoadResultRunnable implements Runnable {
  private GalleryActivity activity;
  
  LoadResultRunnable(GalleryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (activity.session.getBitmap() != null) {
      activity.refreshView();
    } else {
      Toast.makeText(activity, "Could not load image", Toast.LENGTH_LONG).show();
    }
    activity.dismissProgress();
  }
}
