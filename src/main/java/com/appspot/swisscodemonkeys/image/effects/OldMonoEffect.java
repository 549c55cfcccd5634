/*
 * Wraps ImageEffects.applyOldMono as an effect with no parameters, returning that call's result
 * for the source bitmap.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class OldMonoEffect extends ImageEffectBase {
  private ImageEffects imageEffects;

  protected OldMonoEffect(ImageEffects effects, String name) {
    super(effects, name);
    imageEffects = effects;
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    return imageEffects.applyOldMono(sourceBitmap);
  }
}
