/*
 * Adjusts hue, saturation and value through a color matrix from
 * ImageEffects.createHueSaturationMatrix, drawing the source onto a pooled bitmap.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public final class HsvEffect extends ImageEffectBase {

  protected HsvEffect(ImageEffects effects, String name) {
    super(effects, name);
    imageEffects = effects;
    // The parameter fields are declared below, but their initializers run before this body, so
    // they are already set here.
    addParam(hue);
    addParam(saturation);
    addParam(value);
  }

  private final EffectParameter hue = new EffectParameter("hue", 0.0f, -180, 180);
  private final EffectParameter saturation = new EffectParameter("saturation", 1.0f, 0, 2);
  private final EffectParameter value = new EffectParameter("value", 1.0f, 0, 2);
  private ImageEffects imageEffects;

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    // The arguments go in value, saturation, hue order.
    ColorMatrix m = ImageEffects.createHueSaturationMatrix(value.getValue(), saturation.getValue(),
        hue.getValue());
    Bitmap result = pool.obtainCompatibleBitmap(sourceBitmap);
    ImageEffects.drawWithColorMatrix(sourceBitmap,
        pool.getCanvas(result),
        m);
    return result;
  }

  /**
   * These differ from the declared defaults: saturation becomes 0.5 instead of 1.0 and value 1.05
   * instead of 1.0.
   */
  public final void resetDefaults() {
    hue.setValue(0f);
    saturation.setValue(0.5f);
    value.setValue(1.05f);
  }

}
