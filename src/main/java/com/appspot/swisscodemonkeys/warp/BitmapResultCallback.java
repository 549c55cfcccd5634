/*
 * Casts each delivered result to a Bitmap and, only when it is not null, passes it to the gallery
 * activity's onImageSelected with a null first argument; null results are dropped.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;

import cmn.ResultCallback;

/**
 * Callback that receives a bitmap from the image loader.
 */
final class BitmapResultCallback implements ResultCallback {
  private GalleryActivity activity;

  BitmapResultCallback(GalleryActivity galleryActivity) {
    activity = galleryActivity;
  }

  @Override
  public void onResult(Object obj) {
    Bitmap result = (Bitmap) obj;
    if (result != null) {
      activity.onImageSelected(null, result);
    }
  }
}
