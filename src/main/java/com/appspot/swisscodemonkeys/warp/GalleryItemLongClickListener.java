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
    GalleryItem item = activity.galleryAdapter.getItemAt(position);
    // Only entries without a resource id offer deletion. Returning true consumes the long click
    // in every case.
    if (!item.hasResourceId()) {
      activity.confirmDelete(item);
    }
    return true;
  }
}
