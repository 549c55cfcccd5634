/*
 * Wraps ImageEffects.applyAutoContrast as an effect with no parameters; process hands the source
 * bitmap to it and returns that call's result as is.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class AutoContrastEffect extends ImageEffectBase {
  private ImageEffects imageEffects;

  protected AutoContrastEffect(ImageEffects effects, String name) {
    super(effects, name);
    imageEffects = effects;
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    return imageEffects.applyAutoContrast(sourceBitmap);
  }
}
