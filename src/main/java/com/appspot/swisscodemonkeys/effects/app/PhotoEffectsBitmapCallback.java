package com.appspot.swisscodemonkeys.effects.app;

import android.graphics.Bitmap;

import cmn.ResultCallback;

final class PhotoEffectsBitmapCallback implements ResultCallback {
  private PhotoEffects activity;
  private final boolean share;

  PhotoEffectsBitmapCallback(PhotoEffects activity, boolean share) {
    this.activity = activity;
    this.share = share;
  }

  @Override
  public final void onResult(Object result) {
    // The result must be a Bitmap or null. share is passed unchanged to onBitmapLoaded.
    Bitmap bmp = (Bitmap) result;
    activity.onBitmapLoaded(share, bmp);
  }
}
