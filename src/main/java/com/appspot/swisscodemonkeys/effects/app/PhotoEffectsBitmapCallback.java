package com.appspot.swisscodemonkeys.effects.app;

import android.graphics.Bitmap;

import cmn.ResultCallback;

final class PhotoEffectsBitmapCallback implements ResultCallback {
  private PhotoEffects activity;
  private final boolean flag;

  PhotoEffectsBitmapCallback(PhotoEffects activity, boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  @Override
  public final void onResult(Object result) {
    // The result must be a Bitmap or null. flag is passed unchanged to onBitmapLoaded.
    Bitmap bmp = (Bitmap) result;
    activity.onBitmapLoaded(flag, bmp);
  }
}
