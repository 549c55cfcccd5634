/*
 * Returns one bitmap to the controller's bitmap pool when run, so it can be released once an
 * animation no longer shows it.
 */
package com.appspot.swisscodemonkeys.effects;

import android.graphics.Bitmap;

final class BitmapRecycler implements Runnable {
  private EffectsController controller;
  private final Bitmap bitmap;

  BitmapRecycler(EffectsController controller, Bitmap bitmap) {
    this.controller = controller;
    this.bitmap = bitmap;
  }

  @Override
  public final void run() {
    // Null when refreshPreview had no previous composite.
    if (bitmap != null) {
      controller.bitmapPool.recycleBitmap(bitmap);
    }
  }
}
