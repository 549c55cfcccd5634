/*
 * Animates a Matrix in place by interpolating a uniform scale and an x/y translation linearly
 * between start and end values on each progress step. All four setters must run before the first
 * step, since the translation arrays start null.
 */
package com.appspot.swisscodemonkeys.effects;

import android.graphics.Matrix;

public class MatrixAnimation extends EffectAnimator {
  
  @SuppressWarnings("unused")
  private static String simpleName = MatrixAnimation.class.getSimpleName();

  private final Matrix start;
  private final Matrix target;
  
  private float startScale;
  private float endScale;
  private float[] startTranslation;
  private float[] endTranslation;
  
  public MatrixAnimation(final Matrix target) {
    this.target = target;
    start = new Matrix();
    start.set(target);
  }
  
  @Override
  protected final void applyProgress(final float progress) {
    target.set(start);
    // For example, scale 1 to 2 with translation (0,0) to (100,40) gives scale 1.5 and translation
    // (50,20) at progress 0.5.
    float scale = startScale + (endScale - startScale) * progress;
    float transX = startTranslation[0] + (endTranslation[0] - startTranslation[0]) * progress;
    float transY = startTranslation[1] + (endTranslation[1] - startTranslation[1]) * progress;
    // setScale replaces the matrix contents, and postTranslate then adds the shift after the
    // scale.
    target.setScale(scale, scale);
    target.postTranslate(transX, transY);
  }

  public final void setStartTranslation(float[] startTranslation) {
    this.startTranslation = startTranslation;
  }

  public final void setStartScale(float startScale) {
    this.startScale = startScale;
  }

  public final void setEndTranslation(float[] endTranslation) {
    this.endTranslation = endTranslation;
  }

  public final void setEndScale(float endScale) {
    this.endScale = endScale;
  }

}
