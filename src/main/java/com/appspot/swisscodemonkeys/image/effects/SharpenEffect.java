/*
 * Sharpens by the amount parameter through a Sharpener created on first use, with the other two
 * sharpen arguments fixed at 2.5 and 0.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class SharpenEffect extends ImageEffectBase {
  private final EffectParameter amount = new EffectParameter("amount", 5.0f, 0, 10);
  private Sharpener sharpener;
  private ImageEffects imageEffects;

  protected SharpenEffect(ImageEffects effects, String name) {
    super(effects, name);
    imageEffects = effects;
    addParam(amount);
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    if (sharpener == null) {
      sharpener = new Sharpener(pool);
    }
    // An amount of zero skips sharpening and returns the source instance itself.
    return amount.value != 0 ? sharpener.sharpen(sourceBitmap, amount.value, 2.5f, 0)
        : sourceBitmap;
  }
}
