/*
 * Mirror effect whose split position adds two inputs: the base class's matrix translation and the
 * shift parameter, 0 by default in the range 0 to 50. The final vertical flag, set at
 * construction, is passed to mirrorHalves unchanged.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class MirrorEffect extends ImageEffectBase {
  private final EffectParameter shift = new EffectParameter("shift", 0.0f, 0, 50);
  private final boolean vertical;
  private ImageEffects imageEffects;

  protected MirrorEffect(ImageEffects effects, String name, boolean vertical) {
    super(effects, name);
    this.imageEffects = effects;
    addParam(shift);
    this.vertical = vertical;
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    // Mapping the origin through the matrix gives its current x translation. That value is added
    // to the shift parameter before the halves are mirrored.
    float[] c = new float[] {0, 0};
    matrix.mapPoints(c);
    return imageEffects.mirrorHalves(sourceBitmap, c[0] + shift.value, vertical);
  }
}
