package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

/**
 * A click listener that confirms that a gallery entry should be deleted.
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
  private GalleryActivity activity;
  private final GalleryItem entry;

  ConfirmDeleteListener(GalleryActivity galleryActivity, GalleryItem selected) {
    activity = galleryActivity;
    entry = selected;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Deletes the entry given at construction, then dismisses, whichever button was pressed.
    activity.deleteEntry(entry);
    GalleryActivity.dismissDialog(dialog);
  }
}
