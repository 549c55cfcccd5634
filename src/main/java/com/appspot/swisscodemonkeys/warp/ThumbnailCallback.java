package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;
import android.view.View;

final class ThumbnailCallback implements BitmapCallback {
  private GalleryAdapter loader;
  private final GalleryViewHolder pair;
  private final View view;
  private final GalleryItem item;

  ThumbnailCallback(GalleryAdapter galleryAdapter,
      GalleryViewHolder galleryPair,
      View leftOverlayView, GalleryItem galleryItem) {
    loader = galleryAdapter;
    pair = galleryPair;
    view = leftOverlayView;
    item = galleryItem;
  }

  @Override
  public void onBitmap(Bitmap bitmap) {
    // Puts the bitmap into the holder's overlay view only if setBitmapIfCurrent finds the item
    // still current for that view.
    loader.setBitmapIfCurrent(bitmap,
        pair.overlay, view, item);
  }
}
