/*
 * Loads a warp template bitmap in the background: doInBackground passes the first string argument,
 * plus the activity's AssetManager only when useAssets is set, to the session's loadWarp, and
 * onPostExecute hands the resulting bitmap to the activity's onBitmapLoaded.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * AsyncTask for loading a template bitmap given its path.
 */
final class LoadBitmapTask extends AsyncTask {
  private AbstractTemplateActivity activity;
  private final boolean useAssets;

  LoadBitmapTask(AbstractTemplateActivity templateActivity, boolean shouldUseAssets) {
    activity = templateActivity;
    useAssets = shouldUseAssets;
  }

  @Override
  protected Object doInBackground(Object... args) {
    String[] params = (String[]) args;
    AssetManager assetManager = (useAssets) ? activity.getAssets() : null;
    return activity.session.loadWarp(assetManager, params[0]);
  }

  @Override
  protected void onPostExecute(Object result) {
    Bitmap outBitmap = (Bitmap) result;
    activity.onBitmapLoaded(outBitmap);
  }  
}
