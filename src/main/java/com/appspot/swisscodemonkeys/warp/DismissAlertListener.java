/*
 * Dialog button handler whose onClick hands the clicked dialog to GalleryActivity's static
 * dismissDialog, whichever button was pressed.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

/**
 * A click listener that dismisses an alert dialog.
 */
final class DismissAlertListener implements DialogInterface.OnClickListener {
  private GalleryActivity activity;

  DismissAlertListener(GalleryActivity galleryActivity) {
    activity = galleryActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    GalleryActivity.dismissDialog(dialog);
  }
}
