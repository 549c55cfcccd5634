/*
 * Drop-shadow effect whose offset parameter, 8 by default in the range 0 to 20, is turned into a
 * pixel shift scaled by the image width before ImageEffects.addDropShadow is called.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class DropShadowEffect extends ImageEffectBase {
  private final EffectParameter offset = new EffectParameter("offset", 8.0f, 0, 20);
  private ImageEffects imageEffects;

  protected DropShadowEffect(ImageEffects effects, String name) {
    super(effects, name);
    this.imageEffects = effects;
    addParam(offset);
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    // The offset is a percentage of the width, truncated. Example: 8 on a 500-pixel-wide image
    // gives 40 pixels.
    int shift = (int) ((offset.value * sourceBitmap.getWidth()) / 100);
    return imageEffects.addDropShadow(sourceBitmap, shift);
  }
}
