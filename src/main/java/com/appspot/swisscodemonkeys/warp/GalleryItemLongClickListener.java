package com.appspot.swisscodemonkeys.warp;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {
  private GalleryActivity activity;

  GalleryItemLongClickListener(GalleryActivity galleryActivity) {
    activity = galleryActivity;
  }

  @Override
  public final boolean onItemLongClick(
      AdapterView<?> parent, View view, int position, long id) {
    GalleryItem t = activity.galleryAdapter.getItemAt(position);
    // Only entries without a thumbnail id offer deletion. Returning true consumes the long click
    // in every case.
    if (!t.hasThumbnail()) {
      activity.confirmDelete(t);
    }
    return true;
  }
}
