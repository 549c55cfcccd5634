/*
 * Draws a border through ImageEffects.drawBorder, sizing it from a single parameter that is read
 * as a percentage of the bitmap width (default 2, range 0 to 20).
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class BorderEffect extends ImageEffectBase {
  private final EffectParameter border = new EffectParameter("border", 2.0f, 0, 20);
  private ImageEffects imageEffects;

  protected BorderEffect(ImageEffects effects, String name) {
    super(effects, name);
    imageEffects = effects;
    addParam(border);
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    // The percentage is applied to the width and truncated to whole pixels: 2.0 on an
    // 800-pixel-wide bitmap gives 16.
    int shift = (int) ((border.value * sourceBitmap.getWidth()) / 100);
    return imageEffects.drawBorder(sourceBitmap, shift);
  }
}
