/*
 * Contract for an item shown in the editor view: it can be positioned, report its position, answer
 * hit tests and draw itself through a matrix.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Canvas;
import android.graphics.Matrix;

public interface WarpElement {
  public void setPosition(float x, float y);

  public float[] getPosition();

  public boolean hitTest(float x, float y);

  public void draw(Canvas canvas, Matrix matrix, float offsets[], float scale,
      boolean highlight);
}
