package com.appspot.swisscodemonkeys.effects.app;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Detects two-finger scale gestures. Also provides x and y translation (aka
 * drag).
 */
public final class MultiTouchDetector {
  /**
   * Application context, used for the display metrics.
   */
  private final Context context;
  /**
   * Receives the gesture callbacks.
   */
  private final MultiTouchListener listener;
  /**
   * True from an accepted onScaleBegin until the pointer-up or cancel that ends the gesture.
   */
  private boolean inProgress;
  private float maxX;
  private float maxY;
  /**
   * Set while a pointer is within the edge slop of the screen.
   */
  private boolean edgeFlag;
  /**
   * Width in pixels of the screen border band in which a pointer keeps a gesture from starting.
   */
  private float edgeSlop;
  /**
   * currSpan, prevSpan and scaleFactor use -1 to mean not yet computed for the current event.
   */
  private float currSpan;
  private float prevSpan;
  private float spanX;
  private float spanY;
  private float prevSpanX;
  private float prevSpanY;
  private float scaleFactor;
  private float focusX;
  private float focusY;
  private long timeDelta;
  /**
   * Owned copies from MotionEvent.obtain, recycled in updateEvents and resetState. The caller's
   * event is never recycled.
   */
  private MotionEvent prevEvent;
  private MotionEvent currEvent;
  private float pressureSum;
  private float prevPressureSum;
  private float moveX;
  private float moveY;

  /**
   * Constructor.
   * 
   * @param listener {@link MultiTouchListener}
   */
  public MultiTouchDetector(Context context, MultiTouchListener listener) {
    // The application context is kept so that the detector holds no reference to an activity.
    context = context.getApplicationContext();
    ViewConfiguration config = ViewConfiguration.get(context);
    this.context = context;
    this.listener = listener;
    edgeSlop = config.getScaledEdgeSlop();
  }

  /**
   * Screen x of the second pointer: the view's screen offset (rawX minus pointer 0's x) plus
   * pointer 1's x. Example: rawX 300, getX 100 and getX(1) 250 give 450.
   */
  private static float getRawSpanX(MotionEvent event) {
    return event.getRawX() - event.getX() + event.getX(1);
  }

  private static float getRawSpanY(MotionEvent event) {
    return event.getRawY() - event.getY() + event.getY(1);
  }

  /**
   * Requires prevEvent and two pointers in both events. Otherwise getX(1) throws
   * IllegalArgumentException, which onTouchEvent catches.
   */
  private void updateEvents(MotionEvent event) {
    if (currEvent != null) {
      currEvent.recycle();
    }
    currEvent = MotionEvent.obtain(event);

    // Invalidate the lazily computed values for the new event.
    currSpan = -1f;
    prevSpan = -1f;
    scaleFactor = -1f;

    final float pX0 = prevEvent.getX(0);
    final float pY0 = prevEvent.getY(0);
    final float pX1 = prevEvent.getX(1);
    final float pY1 = prevEvent.getY(1);

    final float x0 = event.getX(0);
    final float y0 = event.getY(0);
    final float x1 = event.getX(1);
    final float y1 = event.getY(1);

    final float cX = x1 - x0;
    final float cY = y1 - y0;

    // prevSpan is measured at prevEvent, so the scale factor is a ratio per step rather than one
    // from gesture start.
    prevSpanX = pX1 - pX0;
    prevSpanY = pY1 - pY0;
    spanX = cX;
    spanY = cY;

    // The focus is the midpoint of the two pointers.
    focusX = 0.5f * cX + x0;
    focusY = 0.5f * cY + y0;

    final long time0 = prevEvent.getEventTime();
    final long time = event.getEventTime();
    timeDelta = time - time0;

    pressureSum = event.getPressure(0) + event.getPressure(1);
    prevPressureSum = prevEvent.getPressure(0) + prevEvent.getPressure(1);

    // Look for drag
    final float diffX0 = x0 - pX0;
    final float diffY0 = y0 - pY0;
    final float diffX1 = x1 - pX1;
    final float diffY1 = y1 - pY1;
    // Drag is the average movement of both pointers since prevEvent. Example: moves of +4 and +8
    // in x give moveX 6.
    moveX = (diffX0 + diffX1) / 2;
    moveY = (diffY0 + diffY1) / 2;
  }

  /**
   * Can be called when no events are held.
   */
  private void resetState() {
    if (prevEvent != null) {
      prevEvent.recycle();
      prevEvent = null;
    }
    if (currEvent != null) {
      currEvent.recycle();
      currEvent = null;
    }
    edgeFlag = false;
    inProgress = false;
  }

  /**
   * @return the estimated translation between two touches
   */
  public final float getMoveX() {
    return moveX;
  }

  /**
   * See if event calls for any gestures.
   * 
   * @param event appropriate event from out onTouch() handler
   * @return boolean true on successful event handling
   */
  public final boolean onTouchEvent(MotionEvent event) {
    /*
     * We use try/catch to process malformed MotionEvents that occasionally
     * happen.
     */
    try {
      final int action = event.getAction();
      if (inProgress) {
        switch (action & MotionEvent.ACTION_MASK) {
          case MotionEvent.ACTION_MOVE:
            updateEvents(event);
            // Skips the step when combined pressure falls to 67% or less of its value at
            // prevEvent. Example: 1.2 dropping to 0.7 gives 0.58, so the step is skipped.
            boolean update = (pressureSum / prevPressureSum) > 0.67f;
            // prevEvent advances only when the listener consumes the step. Otherwise the next
            // factor is measured against the older event.
            if (update && listener.onScale(this)) {
              prevEvent.recycle();
              prevEvent = MotionEvent.obtain(event);
            }
            break;
          case MotionEvent.ACTION_POINTER_UP:
            updateEvents(event);
            // Index of the lifting pointer. The focus moves to the pointer that stays down.
            final int id = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
            focusX = event.getX(id == 0 ? 1 : 0);
            focusY = event.getY(id == 0 ? 1 : 0);
            if (!edgeFlag) {
              listener.onScaleEnd();
            }
            resetState();
            break;
          case MotionEvent.ACTION_CANCEL:
            if (!edgeFlag) {
              listener.onScaleEnd();
            }
            resetState();
            break;
        }
      } else {
        switch (action & MotionEvent.ACTION_MASK) {
          case MotionEvent.ACTION_POINTER_DOWN:
            // Screen size, not view size, because the edge checks use raw coordinates.
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            maxX = metrics.widthPixels - edgeSlop;
            maxY = metrics.heightPixels - edgeSlop;

            // Drops any earlier gesture's events before taking a new prevEvent.
            resetState(); // Start fresh after resetting.
            prevEvent = MotionEvent.obtain(event);
            timeDelta = 0l;

            updateEvents(event);

            // check for out-of-bounds, set edgeFlag
            final float x0 = event.getRawX();
            final float y0 = event.getRawY();
            final float x1 = getRawSpanX(event);
            final float y1 = getRawSpanY(event);
            final float left = edgeSlop;
            final float top = edgeSlop;
            // A pointer is out if it lies within edgeSlop of any screen edge.
            final boolean out0 = (x0 < left || y0 < top || x0 > maxX || y0 > maxY);
            final boolean out1 = (x1 < left || y1 < top || x1 > maxX || y1 > maxY);
            // If both pointers are out, -1 marks that there is no focus. If one is out, the focus
            // is the other pointer. The start is deferred until a move brings both inside.
            if (out0 && out1) {
              focusX = -1;
              focusY = -1;
              edgeFlag = true;
            } else if (out0) {
              focusX = event.getX(1);
              focusY = event.getY(1);
              edgeFlag = true;
            } else if (out1) {
              focusX = event.getX(0);
              focusY = event.getY(0);
              edgeFlag = true;
            } else {
              // All points within bounds: start handling the gesture.
              inProgress = listener.onScaleBegin();
            }

            break;
          // Matters only while a start is deferred by the edge check.
          case MotionEvent.ACTION_MOVE:
            if (!edgeFlag) {
              break;
            }
            /*
             * The checks we use for edge flag mirror those of
             * ACTION_POINTER_DOWN. If one point is out-of-bounds and the
             * other in-bounds, the focus is the in-bounds point.
             */
            final float left0 = edgeSlop;
            final float top0 = edgeSlop;
            // right is the x limit and bottom the y limit, so these tests match those of
            // ACTION_POINTER_DOWN.
            final float right = maxX;
            final float bottom = maxY;
            final float x00 = event.getRawX();
            final float y00 = event.getRawY();
            final float x10 = getRawSpanX(event);
            final float y10 = getRawSpanY(event);
            final boolean out00 = (x00 < left0 || y00 < top0 || x00 > right || y00 > bottom);
            final boolean out10 = (x10 < left0 || y10 < top0 || x10 > right || y10 > bottom);
            if (out00 && out10) {
              focusX = -1;
              focusY = -1;
              // edgeFlag stays true
            } else if (out00) {
              focusX = event.getX(1);
              focusY = event.getY(1);
              // edge flag stays true
            } else if (out10) {
              focusX = event.getX(0);
              focusY = event.getY(0);
              // edge flag stays true
            } else {
              // Both pointers are now inside: clear the flag and ask the listener to start.
              edgeFlag = false;
              inProgress = listener.onScaleBegin();
            }
            break;
          case MotionEvent.ACTION_POINTER_UP:
            // The edge state is not cleared here; the next ACTION_POINTER_DOWN resets it.
            if (edgeFlag) {
              // Focus on the pointer that stays down.
              final int id = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
              focusX = event.getX(id == 0 ? 1 : 0);
              focusY = event.getY(id == 0 ? 1 : 0);
            }
        }
      }
      return true;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  /**
   * @return the estimated translation between two touches
   */
  public final float getMoveY() {
    return moveY;
  }

  /**
   * @return whether a scale gesture is in progress
   */
  public final boolean isInProgress() {
    return inProgress;
  }

  /**
   * X coordinate of the gesture focus.
   * 
   * @return x coordinate
   */
  public final float getFocusX() {
    return focusX;
  }

  /**
   * Y coordinate of the gesture focus.
   * 
   * @return y coordinate
   */
  public final float getFocusY() {
    return focusY;
  }

  /**
   * Estimated scale factor from the current event span to the previous event
   * span.
   * 
   * @return current to previous span ratio.
   */
  public final float getScaleFactor() {
    // Computed once per event and cached until updateEvents resets it. currSpan is the current span
    // and prevSpan the span at prevEvent. Example: 300 over 200 gives 1.5. Coinciding pointers at
    // prevEvent give a zero divisor.
    if (scaleFactor == -1) {
      // compute now
      if (currSpan == -1f) {
        currSpan = FloatMath.sqrt(spanX * spanX + spanY * spanY);
      }
      if (prevSpan == -1f) {
        prevSpan = FloatMath.sqrt(prevSpanX * prevSpanX + prevSpanY * prevSpanY);
      }
      scaleFactor = currSpan / prevSpan;
    }

    return scaleFactor;
  }
}
