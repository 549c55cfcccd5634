/*
 * Delivers a loaded original thumbnail to the adapter, targeting the holder's thumbnail image view
 * and passing the row view and gallery item along with the bitmap to setBitmapIfCurrent.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;
import android.view.View;

final class OriginalCallback implements BitmapCallback {
  private GalleryAdapter adapter;
  private final GalleryViewHolder holder;
  private final View view;
  private final GalleryItem item;

  OriginalCallback(GalleryAdapter galleryAdapter, GalleryViewHolder viewHolder,
      View rowView,
      GalleryItem galleryItem) {
    adapter = galleryAdapter;
    holder = viewHolder;
    view = rowView;
    item = galleryItem;
  }

  @Override
  public void onBitmap(Bitmap bitmap) {
    adapter.setBitmapIfCurrent(bitmap,
        holder.thumbnail, view, item);
  }
}
