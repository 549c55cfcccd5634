package com.appspot.swisscodemonkeys.effects.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.appspot.swisscodemonkeys.effects.MatrixAnimation;

import java.util.Arrays;

/**
 * Draws a bitmap through drawMatrix, pans and pinch-zooms it, and reports touches to a
 * TouchImageListener in bitmap coordinates.
 */
public class TouchImageView extends View {

  protected final Matrix drawMatrix = new Matrix();
  /**
   * Whether default margins are applied when the view size changes.
   */
  private boolean fitToScreen = true;
  /**
   * Reused by onDraw so that drawing allocates no array per frame.
   */
  private final float[] matrixValues = new float[9];
  /*
   * Margins around the area in which the image is drawn.
   */
  protected int marginLeft;
  protected int marginRight;
  protected int marginTop;
  protected int marginBottom;
  private int offsetTop = 0;
  private int offsetLeft = 0;
  private int offsetBottom = 0;
  private int offsetRight = 0;
  private boolean usePadding = false;
  /**
   * The image that is being touched.
   */
  protected Bitmap bitmap;
  /**
   * Whether the image is currently animating back into bounds.
   */
  boolean animating = false;
  /**
   * Temporary state holder for fit-to-bounds animation.
   */
  private MatrixBuffer scaleState = new MatrixBuffer();
  /**
   * If set to false, multi-touch gestures are no longer detected.
   */
  private boolean gesturesEnabled = true;
  /**
   * Paint configuration for the bitmap
   */
  private Paint paint;
  /**
   * The last known touch position
   */
  private float lastX, lastY;
  /**
   * Gesture detector
   */
  private MultiTouchDetector gestureDetector;
  /**
   * Touch mode: move or touch
   */
  private TouchMode touchMode = TouchMode.TOUCH;
  /**
   * Receives the touch callbacks
   */
  private TouchImageListener touchListener;
  /**
   * Matrix used to map touch coordinates to the <b>image</b>.
   * 
   * This maps from the <em>view</em> space of the touch screen to the <em>image/bitmap</em>
   * in image space (scaled, by current level of zoom).
   */
  private Matrix inverseMatrix = new Matrix();
  /**
   * Set when the inverse matrix has to be recomputed.
   */
  protected boolean matrixDirty;
  /**
   * Density of the screen
   */
  private float density = getResources().getDisplayMetrics().density;
  /**
   * Reused buffer for a single touch point
   */
  private float[] touchPoint;

  /**
   * Constructor.
   * 
   * @param context context
   * @param attrs attributes defined in XML
   */
  public TouchImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint = new Paint();
    paint.setFilterBitmap(true);
    paint.setDither(false);
    paint.setAntiAlias(true);
    touchPoint = new float[2];
    gestureDetector = new MultiTouchDetector(context, new TouchImageGestureListener(this));
  }

  /**
   * Largest uniform scale at which the whole bitmap fits inside the margins, so the smaller axis
   * ratio wins. Example: a 1000x500 area and a 2000x2000 bitmap give min(0.5, 0.25) = 0.25.
   * Requires a non-null bitmap.
   */
  private float getFitScale() {
    int width = getWidth() - marginRight - marginLeft;
    int height = getHeight() - marginTop - marginBottom;
    return Math.min((float) width / bitmap.getWidth(), (float) height
        / bitmap.getHeight());
  }

  /**
   * Returns the Euclidian distance between two points
   */
  protected static float distance(float x0, float y0, float x1, float y1) {
    float dx = x0 - x1;
    float dy = y0 - y1;
    return (float) Math.sqrt(dx * dx + dy * dy);
  }

  /**
   * Maps the top-left and bottom-right corners of the image through the matrix.
   * 
   * @param dst receives the two transformed corners
   * @param m the matrix to apply
   */
  void getImageCorners(float[] dst, Matrix m) {
    // dst needs at least four entries: the top-left x and y, then the bottom-right x and y.
    dst[0] = 0;
    dst[1] = 0;
    dst[2] = getBitmapWidth();
    dst[3] = getBitmapHeight();
    m.mapPoints(dst);
  }

  /**
   * Computes amount of translation needed to center the image on the screen for
   * a certain scale.
   */
  private float[] getCenteredOffset(float scale) {
    // The centered offset is half the leftover space. Example: width 480 and an 800 px bitmap at
    // scale 0.5 give (480 - 400) / 2 = 40. If either margin on an axis exceeds that, the image is
    // pinned to the left or top margin instead.
    float[] values = new float[2];
    values[0] = (getWidth() - (scale * getBitmapWidth())) / 2f;
    if (marginLeft > values[0] || marginRight > values[0]) {
      values[0] = marginLeft;
    }

    values[1] = (getHeight() - (scale * getBitmapHeight())) / 2f;
    if (marginTop > values[1] || marginBottom > values[1]) {
      values[1] = marginTop;
    }
    return values;
  }

  /**
   * Set the bitmap.
   * 
   * @param bitmap the bitmap to show
   */
  public void setImageBitmap(Bitmap bitmap) {
    // fitImage runs before the redraw so that the new bitmap is first drawn at its fitted
    // position.
    this.bitmap = bitmap;
    fitImage();
    invalidate();
  }

  /**
   * Set the {@link TouchImageListener} callback. This is invoked when there
   * are touch gestures on the image.
   * 
   * @param handler {@link TouchImageListener}
   */
  public final void setTouchListener(TouchImageListener handler) {
    touchListener = handler;
  }

  /**
   * Remaps a point on screen to a point on the image. Applies the inverse of
   * the current view matrix to the point's coordinates.
   */
  protected final void mapToImage(float[] pt) {
    // The inverse is rebuilt only after a change that set matrixDirty, so every edit to drawMatrix
    // must set it.
    if (matrixDirty) {
      matrixDirty = false;
      // A non-invertible matrix, such as scale zero, leaves the inverse at identity, so this call
      // passes points through unmapped. fitImage then rebuilds the draw matrix.
      if (!drawMatrix.invert(inverseMatrix)) {
        inverseMatrix.reset();
        Log.w("", " can't invert matrix: " + drawMatrix);
        // the matrix can't be inverted, just reset it
        fitImage();
      }
    }
    inverseMatrix.mapPoints(pt);
  }

  /**
   * Determines the current scale of the image, based on the transformed
   * corners.
   * 
   * The scale is the length of the transformed diagonal divided by the
   * length of the bitmap's diagonal.
   * 
   * @param imageCorners the transformed corners
   */
  protected final float getCurrentScale(float[] imageCorners) {
    // Example: a 200x100 bitmap whose mapped diagonal measures about 447 has scale 447 / 223.6 =
    // 2. A bitmap with zero width and height gives NaN.
    return distance(imageCorners[0], imageCorners[1], imageCorners[2], imageCorners[3])
        / distance(0, 0, getBitmapWidth(), getBitmapHeight());
  }

  /**
   * Initial fitting of bitmap on the screen.
   */
  protected synchronized void fitImage() {
    // With no bitmap the matrix stays at identity and matrixDirty is left as it was.
    drawMatrix.reset();

    // First, fit to screen
    if (bitmap != null) {
      float scale = getFitScale();
      drawMatrix.setScale(scale, scale);
      float[] offsets = getCenteredOffset(scale);
      drawMatrix.postTranslate(offsets[0], offsets[1]);
      matrixDirty = true;
      invalidate();
    }

  }

  /**
   * Re-center the image, and restore it to its default state
   */
  public final void resetState() {
    offsetLeft = 0;
    offsetBottom = 0;
    offsetTop = 0;
    offsetRight = 0;
    // After a reset, later size changes no longer reapply the default 2.5% margins.
    fitToScreen = false;
    // With usePadding the margins ignore the view padding. Otherwise the padding is added to each
    // offset.
    if (usePadding) {
      marginTop = offsetTop;
      marginBottom = offsetRight;
      marginLeft = offsetLeft;
      marginRight = offsetBottom;
    } else {
      marginTop = offsetTop + getPaddingTop();
      marginBottom = offsetRight + getPaddingBottom();
      marginLeft = offsetLeft + getPaddingLeft();
      marginRight = offsetBottom + getPaddingRight();
    }
    fitImage();
  }

  /**
   * Apply default margins of 2.5% of the view size.
   */
  protected void applyDefaultMargins() {
    // Example: a 480x800 view gets 12 px left and right and 20 px top and bottom.
    marginLeft = marginRight = Math.round(getWidth() * 0.025f);
    marginTop = marginBottom = Math.round(getHeight() * 0.025f);
  }

  /**
   * @return the height of the bitmap, in bitmap pixels
   */
  protected final int getBitmapHeight() {
    return bitmap.getHeight();
  }

  /**
   * @return the width of the bitmap, in bitmap pixels
   */
  protected final int getBitmapWidth() {
    return bitmap.getWidth();
  }

  /**
   * Softly animate image back into bounds, bounce-style.
   */
  public final synchronized void animateToBounds() {
    if (bitmap == null) {
      return;
    }

    // start animating the view state
    animating = true;
    float fitScale = getFitScale();
    float start;
    float end;
    float[] from;
    float[] to;
    // The scaleState buffers are reused across calls. When refitting, to is replaced by a fresh
    // array.
    float[] corners = scaleState.corners;
    getImageCorners(corners, drawMatrix);

    // determine current scale
    float scale = getCurrentScale(corners);
    from = scaleState.from;
    to = scaleState.to;
    float[] matrix = scaleState.values;
    drawMatrix.getValues(matrix);

    from[0] = to[0] = matrix[Matrix.MTRANS_X];
    from[1] = to[1] = matrix[Matrix.MTRANS_Y];
    start = scale;

    // Zoomed out below the fit scale: animate back to the fitted size, centered.
    if (scale < fitScale) {
      // if the current scale is too small, scale to fit screen
      end = getFitScale();
      to = getCenteredOffset(end);
    } else {
      // move into bounds
      float viewHeight = getHeight() - marginBottom;
      float viewWidth = getWidth() - marginRight;

      // Otherwise the scale is kept and only the translation is corrected, one axis at a time.
      end = start;
      // Left edge inside the margin while the right edge overshoots: take the smaller leftward
      // shift. Example: left at 50 with margin 12 and right at 600 with bound 468 give deltas -38
      // and -132, so the max, -38, lands the left edge on the margin.
      if (corners[0] > marginLeft && corners[2] > viewWidth) {
        float boundsLeft = marginLeft;
        float boundsRight = viewWidth;
        float delta = Math.max(boundsLeft - corners[0], boundsRight - corners[2]);
        to[0] += delta;
      } else if (corners[0] < marginLeft && corners[2] < viewWidth) {
        float boundsLeft = marginLeft;
        float boundsRight = viewWidth;
        float delta = Math.min(boundsLeft - corners[0], boundsRight - corners[2]);
        to[0] += delta;
      }

      if (corners[1] > marginTop && corners[3] > viewHeight) {
        float boundsTop = marginTop;
        float boundsBottom = viewHeight;
        float delta = Math.max(boundsTop - corners[1], boundsBottom - corners[3]);
        to[1] += delta;
      } else if (corners[1] < marginTop && corners[3] < viewHeight) {
        float boundsTop = marginTop;
        float boundsBottom = viewHeight;
        float delta = Math.min(boundsTop - corners[1], boundsBottom - corners[3]);
        to[1] += delta;
      }
    }

    // Nothing would change, so the flag is cleared at once and touches are accepted again.
    if (Arrays.equals(from, to) && start == end) {
      this.animating = false;
    } else {
      MatrixAnimation anim = new MatrixAnimation(drawMatrix);
      // 400 ms with an overshoot interpolator gives the bounce back into bounds.
      anim.setDuration(400L);
      anim.setInterpolator(new OvershootInterpolator());
      anim.setStartScale(start);
      anim.setEndScale(end);
      anim.setStartTranslation(from);
      anim.setEndTranslation(to);
      anim.setListener(new TouchImageViewListener(this));
      anim.start();
    }
  }

  /**
   * No longer respond to multi-touch gestures
   */
  public final void disableGestures() {
    gesturesEnabled = false;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (bitmap != null) {
      // Only the translate and scale entries of drawMatrix are used when drawing. restore undoes
      // both the clip and the transform.
      canvas.save(Canvas.ALL_SAVE_FLAG);
      // draw only inside the margins
      canvas.clipRect(marginLeft, marginTop, getWidth() - marginRight, getHeight() - marginBottom);
      drawMatrix.getValues(matrixValues);

      canvas.translate(matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y]);
      canvas.scale(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSCALE_Y]);
      canvas.drawBitmap(bitmap, 0f, 0f, paint);

      canvas.restore();
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Default margins apply only until resetState clears fitToScreen.
    if (fitToScreen) {
      applyDefaultMargins();
    }

    // Every size change refits the image, discarding any pan or zoom.
    fitImage(); // position based on any margins
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    touchPoint[0] = x;
    touchPoint[1] = y;

    // The detector sees every event, even during animation, so its pointer state stays current.
    if (gesturesEnabled) {
      gestureDetector.onTouchEvent(event);
    }
    // While animating, single-touch handling is skipped but the event is still consumed.
    if (animating) {
      return true;
    }
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
      if (action == MotionEvent.ACTION_DOWN) {
        // In TOUCH mode points are reported in bitmap space. In MOVE mode raw view coordinates are
        // kept for panning.
        if (touchMode == TouchMode.TOUCH) {
          mapToImage(touchPoint);
          lastX = touchPoint[0];
          lastY = touchPoint[1];
          if (touchListener != null) {
            // One density-independent pixel on screen, converted to bitmap pixels at the current
            // zoom.
            float radius = inverseMatrix.mapRadius(density * 1f);
            touchListener.onTouchDown(lastX, lastY, radius);

            // send touch as gesture
            if (touchMode == TouchMode.TOUCH) {
              // A touch-down is also sent as a zero-length gesture from the point to itself.
              touchListener.onGesture(lastX, lastY, lastX, lastY, radius);
            }
          }
        } else {
          lastX = x;
          lastY = y;
        }
      } else if (action == MotionEvent.ACTION_MOVE) {
        if (touchMode == TouchMode.TOUCH) {
          mapToImage(touchPoint);
          float radius = inverseMatrix.mapRadius(density * 1f);
          if (touchListener != null) {
            touchListener.onGesture(touchPoint[0], touchPoint[1], lastX, lastY, radius);
          }
          // Stored after the callback so that onGesture receives the previous point as x0, y0.
          lastX = touchPoint[0];
          lastY = touchPoint[1];
          invalidate();
        } else if (touchMode == TouchMode.MOVE) {
          // no effect when scale gesture in progress
          if (!gestureDetector.isInProgress()) {
            // Pan by the screen-space delta since the last event.
            float dx = x - lastX;
            float dy = y - lastY;
            lastX = x;
            lastY = y;
            drawMatrix.postTranslate(dx, dy);
            matrixDirty = true;
            invalidate();
          }
        }
      }
    } else {
      // Any other action, such as up or cancel, is reported as onDrag at the mapped point.
      mapToImage(touchPoint);
      if (touchListener != null) {
        touchListener.onDrag(touchPoint[0], touchPoint[1]);
      }
      invalidate();
    }
    return true;
  }

}
