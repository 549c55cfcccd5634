/*
 * Applies the contrast and brightness parameters through a color matrix. Each process call builds
 * a fresh ColorMatrixBuilder from the two values, fills an Android ColorMatrix from it, and draws
 * the source through that matrix onto a bitmap taken from the pool.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;

public final class ContrastBrightnessEffect extends ImageEffectBase {

  private final EffectParameter contrast = new EffectParameter("contrast", 1.0f, 0, 3);
  private final EffectParameter brightness = new EffectParameter("brightness", 0.0f, -1, 1);
  private ImageEffects imageEffects;

  protected ContrastBrightnessEffect(ImageEffects effects, String name) {
    super(effects, name);
    imageEffects = effects;
    addParam(contrast);
    addParam(brightness);
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    // The output is a pooled bitmap separate from the source, so the input is only read.
    Bitmap result = pool.obtainCompatibleBitmap(sourceBitmap);
    Canvas canvas = imageEffects.createCanvas(result);
    ColorMatrixBuilder cm = new ColorMatrixBuilder();
    cm.brightness = brightness.value;
    cm.contrast = contrast.value;

    ColorMatrix colors = new ColorMatrix();
    // fillMatrix writes the builder's settings into the new matrix; nothing is kept between calls.
    cm.fillMatrix(colors);
    ImageEffects.drawWithColorMatrix(sourceBitmap, canvas, colors);
    return result;
  }
}
