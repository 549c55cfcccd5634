/*
 * Blurs by a radius taken from the amount parameter, using a MotionBlur created on the first
 * process call.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class MotionBlurEffect extends ImageEffectBase {
  private final EffectParameter amount = new EffectParameter("amount", 5.0f, 0, 10);
  private MotionBlur blur;
  private ImageEffects imageEffects;

  protected MotionBlurEffect(ImageEffects effects, String name) {
    super(effects, name);
    imageEffects = effects;
    addParam(amount);
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    if (blur == null) {
      blur = new MotionBlur(pool, 0, 0, 0);
    }
    // An amount of exactly zero returns the source bitmap itself, so callers may get their own
    // input back.
    return amount.value != 0 ? blur.blurWithRadius(sourceBitmap, amount.value)
        : sourceBitmap;
  }
}
