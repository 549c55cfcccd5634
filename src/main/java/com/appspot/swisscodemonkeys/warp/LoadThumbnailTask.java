/*
 * Thumbnail job run through the TaskLoader: getValue decodes from the item's resource id whenever
 * one is set and otherwise from the path, and setValue hands the resulting bitmap to the callback.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;

final class LoadThumbnailTask extends ValueHolder {
  private GalleryItem item;
  private final Integer resId;
  private final int size;
  private final String path;
  private final boolean allowFallback;
  private final BitmapCallback callback;

  LoadThumbnailTask(GalleryItem galleryItem, Integer resourceId,
      int bitmapSize, String bitmapPath, BitmapCallback bitmapCallback) {
    item = galleryItem;
    resId = resourceId;
    size = bitmapSize;
    path = bitmapPath;
    allowFallback = false;
    callback = bitmapCallback;
  }

  @Override
  public Object getValue() {
    return (resId!=null)?
        item.loadResourceBitmap(resId, size):
        item.loadFileBitmap(path, size);
  }

  @Override
  public void setValue(Object value) {
    Bitmap bitmap = (Bitmap) value;
    if (bitmap == null && allowFallback) {
      // With fallback enabled, a null thumbnail whose path matches a thumbnail URI is retried from
      // the full media URI behind it, with a null resource id so the retry decodes from that path.
      if(path.equals(item.originalThumbnailUri.toString())) {
        item.loadBitmap(item.getOriginalUri().toString(), null, size, callback);
        return;
      }
      if (path.equals(item.outputThumbnailUri.toString())) {
        item.loadBitmap(item.getOutputUri().toString(), null, size, callback);
        return;
      }
    }
    callback.onBitmap(bitmap);
  }

}
