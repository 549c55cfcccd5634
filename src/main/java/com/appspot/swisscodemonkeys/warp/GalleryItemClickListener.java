/*
 * Turns a tap on a gallery row into the GalleryItem at that adapter position and passes it to the
 * activity's onEntrySelected; the tapped view and row id are not used.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
  private GalleryActivity activity;

  GalleryItemClickListener(GalleryActivity galleryActivity) {
    activity = galleryActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    GalleryItem entry = activity.galleryAdapter.getItemAt(position);
    activity.onEntrySelected(entry);
  }
}
