/*
 * When run, asks the gallery activity to reset its view; the stored entry is not passed on.
 */
package com.appspot.swisscodemonkeys.warp;

final class RefreshRunnable implements Runnable {
  private GalleryActivity activity;
  private final GalleryItem entry;

  RefreshRunnable(GalleryActivity galleryActivity, GalleryItem item) {
    activity = galleryActivity;
    entry = item;
  }

  @Override
  public void run() {
    activity.resetView();
  }

}
