/*
 * Blurs along a chosen direction. A MotionBlur is created and centered on the first process call,
 * then every call updates its length from amount and its angle, converted from degrees to radians,
 * before blurring the source.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class MotionBlurAngleEffect extends ImageEffectBase {
  private ImageEffects imageEffects;
  private final EffectParameter amount = new EffectParameter("amount", 10.0f, 0, 30);
  private final EffectParameter angle = new EffectParameter("angle", 0.0f, 0, 180);
  private MotionBlur blur;

  protected MotionBlurAngleEffect(ImageEffects effects, String name) {
    super(effects, name);
    imageEffects = effects;
    addParam(amount);
    addParam(angle);
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    if (blur == null) {
      blur = new MotionBlur(pool, 10, 0, 0);
      blur.resetCenterX();
      blur.resetCenterY();
    }
    blur.setLength(amount.value);
    // The angle parameter runs 0 to 180 and is converted on every call.
    blur.setAngle(ImageEffects.toRadians(angle.value));
    return blur.blur(sourceBitmap);
  }
}
