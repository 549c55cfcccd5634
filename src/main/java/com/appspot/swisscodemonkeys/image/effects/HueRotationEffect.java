/*
 * Rotates hue by one parameter (default 120, range 0 to 360) while holding saturation and value at
 * 1.0, drawing the source through the resulting color matrix onto a pooled bitmap.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public final class HueRotationEffect extends ImageEffectBase {
  private ImageEffects imageEffects;
  private final EffectParameter rotation = new EffectParameter("rotation", 120.0f, 0, 360);

  protected HueRotationEffect(ImageEffects effects, String name) {
    super(effects, name);
    imageEffects = effects;
    addParam(rotation);
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    ColorMatrix m = ImageEffects.createHueSaturationMatrix(1.0f, 1.0f, rotation.value);
    Bitmap result = pool.obtainCompatibleBitmap(sourceBitmap);
    ImageEffects.drawWithColorMatrix(sourceBitmap, pool.getCanvas(result), m);
    return result;
  }
}
