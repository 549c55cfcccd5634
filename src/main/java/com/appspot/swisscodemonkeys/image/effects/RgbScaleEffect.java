/*
 * Multiplies red, green and blue by three separate parameters, each 0 to 2 with default 1, by
 * drawing the source through a scale color matrix onto a pooled bitmap.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;

public final class RgbScaleEffect extends ImageEffectBase {
  private final EffectParameter red = new EffectParameter("red", 1.0f, 0, 2);
  private final EffectParameter green = new EffectParameter("green", 1.0f, 0, 2);
  private final EffectParameter blue = new EffectParameter("blue", 1.0f, 0, 2);
  private ImageEffects imageEffects;

  protected RgbScaleEffect(ImageEffects effects, String name) {
    super(effects, name);
    imageEffects = effects;
    addParam(red);
    addParam(green);
    addParam(blue);
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    Bitmap result = pool.obtainCompatibleBitmap(sourceBitmap);
    Canvas canvas = imageEffects.createCanvas(result);
    ColorMatrix cm = new ColorMatrix();
    // Alpha keeps a scale of 1; at the defaults the matrix is the identity, and red 0.5 would
    // halve every red component.
    cm.setScale(red.value, green.value, blue.value, 1);
    ImageEffects.drawWithColorMatrix(sourceBitmap, canvas, cm);
    return result;
  }
}
