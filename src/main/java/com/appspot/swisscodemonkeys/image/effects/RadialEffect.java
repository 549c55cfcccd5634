/*
 * Applies a radial blur centered horizontally and one eighth of the way down the image, with a
 * factor derived from the base matrix's scale. Where isFroyo holds it passes bitmaps to
 * ImageEffects; otherwise it copies pixels into pooled int arrays, blurs them there, and copies
 * the result back.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

public final class RadialEffect extends ImageEffectBase {
  private ImageEffects imageEffects;

  protected RadialEffect(ImageEffects effects, String name) {
    super(effects, name);
    this.imageEffects = effects;
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    Bitmap result = pool.obtainCompatibleBitmap(sourceBitmap);
    int width = result.getWidth();
    int height = result.getHeight();
    float[] point = new float[] { 0, 0};
    // point is always zero, so the center is (width/2, height/8) and the radii are width/2 and
    // height/8.
    int dstX = (int) point[0] + width / 2;
    int dstY = (int) point[1] + height / 8;
    int dstRx = width / 2;
    int dstRy = height / 8;

    // The factor is 1.6 over the mapped unit radius, clamped to 0.2–10: a radius of 1 gives 1.6,
    // while 0.1 would give 16 and is clamped to 10.
    float d = 1.6f / matrix.mapRadius(1.0f);
    float factor = Math.max(0.2f, Math.min(10f, d));
    if (ImageEffects.isFroyo()) {
      imageEffects.radialBlurFroyo(sourceBitmap, result, dstX, dstY, dstRx, dstRy, factor);
    } else {
      int[] source = pool.obtainIntArray(width * height);
      int[] dest = pool.obtainIntArray(width * height);
      sourceBitmap.copyPixelsToBuffer(IntBuffer.wrap(source));
      imageEffects.radialBlur(source, dest, width, height, dstX, dstY, dstRx, dstRy, factor);
      result.copyPixelsFromBuffer(IntBuffer.wrap(dest));
      // Both arrays go back to the pool once the pixels are in result.
      pool.releaseIntArray(source);
      pool.releaseIntArray(dest);
    }
    return result;
  }
}
