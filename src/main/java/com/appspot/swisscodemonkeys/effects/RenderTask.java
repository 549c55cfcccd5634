/*
 * Renders the effect chain at output size on a background thread. It frees preview bitmaps,
 * reloads the source from its path or copies the model image, scales it to a square of maxSize,
 * applies the chain and hands the result to the callback on the UI thread.
 */
package com.appspot.swisscodemonkeys.effects;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cmn.ResultCallback;

final class RenderTask extends AsyncTask<Void, Void, Bitmap> {
  private EffectsController controller;
  private final int maxSize;
  private final ResultCallback callback;

  RenderTask(EffectsController controller, int maxSize, ResultCallback callback) {
    this.controller = controller;
    this.maxSize = maxSize;
    this.callback = callback;
  }

  private Bitmap renderImage() {
    try {
      Log.i("", "before mem kb " + Runtime.getRuntime().freeMemory()/1024 + " " + Runtime.getRuntime().totalMemory()/1024);

      controller.releaseBitmaps();
      System.gc();
      Log.i("", "gc mem kb " + Runtime.getRuntime().freeMemory()/1024 + " " + Runtime.getRuntime().totalMemory()/1024);

      // With a path the original is decoded again from its URI, so the render does not start from
      // the preview-scaled model image; without a path the model image is copied.
      Bitmap original = 
        !TextUtils.isEmpty(controller.model.getImagePath()) ?
            controller.model.getImageLoader().decodeBitmapFromUri(Uri.parse(controller.model.getImagePath()), 1024)
            : controller.model.getBitmapPool().copyBitmap(controller.model.getImage());

      // A null original skips rendering, and the task returns null.
      if (original != null) {
        Bitmap scaled = controller.effects.scaleToSquare(original, maxSize);
        original.recycle();             
        System.gc();

        controller.bitmapPool.resetStats();
        Bitmap rendered = controller.model.getEffectChain().apply(scaled, true);

        controller.bitmapPool.trimMemory();
        controller.releaseBitmaps();

        Log.i("", "after mem kb " + Runtime.getRuntime().freeMemory()/1024 + " " + Runtime.getRuntime().totalMemory()/1024);

        return rendered;
      }
    }
    catch (OutOfMemoryError o) {
      o.printStackTrace();
      controller.releaseBitmaps();
      System.gc();
    }        
    return null;       
  }

  @Override
  protected final Bitmap doInBackground(Void... voids) {
    return renderImage();
  }

  @Override
  protected final void onPostExecute(Bitmap result) {
    callback.onResult(result);   
  }
}
