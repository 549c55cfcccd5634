/*
 * Distorts the image with a whirl and pinch by overriding apply, while process returns null. Each
 * apply call sets the WhirlAndPinch falloff from the angle in radians, its scale from the base
 * matrix's unit radius, and its strength from the negated pinch plus a shift based on where the
 * matrix maps the origin.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class WhirlPinchEffect extends ImageEffectBase {

  private WhirlAndPinch whirl;
  private EffectParameter pinch;
  private EffectParameter angle;
  private ImageEffects imageEffects;

  protected WhirlPinchEffect(ImageEffects effects, String name) {
    super(effects, name);
    this.whirl = new WhirlAndPinch(this.pool);
    this.angle = new EffectParameter("angle", 20, -180, 180);
    this.pinch = new EffectParameter("pinch", 0, -1, 1);
    imageEffects = effects;
    addParam(angle);
    addParam(pinch);
  }

  @Override
  protected final Bitmap process(Bitmap sourceBitmap) {
    return null;
  }

  @Override
  public final Bitmap apply(Bitmap bitmap, boolean recycleInput) {
    whirl.setFalloff(ImageEffects.toRadians(angle.value));
    whirl.setStrength(-pinch.value);
    whirl.setScale(matrix.mapRadius(1.0f));
    float[] transformed = new float[] {0, 0};
    matrix.mapPoints(transformed);
    // Example: the origin mapped to x = 100 on a 500-pixel-wide bitmap gives a shift of 1, so
    // pinch 0.5 yields a strength of 0.5.
    float shift = transformed[0] * 5 / bitmap.getWidth();
    whirl.setStrength(-pinch.value + shift);
    // recycleInput is passed on to WhirlAndPinch.pinch unchanged.
    return whirl.pinch(bitmap, recycleInput);
  }
}
