/*
 * Wraps ImageEffects.applyAutoBAndC as an effect with no parameters: process passes the source
 * bitmap straight to it and returns whatever that call returns.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class AutoBAndCEffect extends ImageEffectBase {
  private ImageEffects imageEffects;

  protected AutoBAndCEffect(ImageEffects effects, String name) {
    super(effects, name);
    imageEffects = effects;
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    return imageEffects.applyAutoBAndC(sourceBitmap);
  }
}
