package com.appspot.swisscodemonkeys.effects.app;

/**
 * Receives MultiTouchDetector gestures. If onScaleBegin returns false, no gesture starts. If
 * onScale returns false, prevEvent is kept.
 */
public interface MultiTouchListener {
  /**
   * Called when a scale gesture begins.
   * 
   * @return true to start handling the gesture
   */
  public boolean onScaleBegin();

  /**
   * Called when the scale (and pan) changes.
   * 
   * @param detector the source of the event
   * @return boolean for success or handling
   */
  public boolean onScale(MultiTouchDetector detector);

  /**
   * Called upon the completion of a scale event. The focus at the end of the
   * gesture is still valid.
   */
  public void onScaleEnd();
}
