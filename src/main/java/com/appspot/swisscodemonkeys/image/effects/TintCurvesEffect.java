/*
 * Wraps ImageEffects.applyTintCurves as an effect with no parameters, returning that call's result
 * for the source bitmap.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class TintCurvesEffect extends ImageEffectBase {
  private ImageEffects imageEffects;

  protected TintCurvesEffect(ImageEffects effects, String name) {
    super(effects, name);
    this.imageEffects = effects;
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    return imageEffects.applyTintCurves(sourceBitmap);
  }
}
