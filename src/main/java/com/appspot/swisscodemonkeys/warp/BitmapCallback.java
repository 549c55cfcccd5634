/*
 * Callback that receives a finished output bitmap.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;

public interface BitmapCallback {
  void onBitmap(Bitmap output);
}
