/*
 * Callbacks that receive touch positions in image coordinates, with r the touch radius mapped into
 * image space.
 */
package com.appspot.swisscodemonkeys.effects.app;

/**
 * Touch gesture callbacks.
 * 
 */
public interface TouchImageListener {
  public void onDrag(float x, float y);

  public void onTouchDown(float x, float y, float r);

  /**
   * x1,y1 is the new point and x0,y0 the previous one; a touch-down passes the same point for
   * both.
   */
  public void onGesture(float x1, float y1, float x0, float y0, float r);
}
