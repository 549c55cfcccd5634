/*
 * Draws a bitmap scaled to fit and centred in the view, with WarpElements painted over it, and
 * lets a touch drag one element. A Matrix maps bitmap coordinates to the screen and its inverse
 * maps touches back; both are rebuilt from the current sizes before each draw and each touch.
 * Elements are kept in drawing order, last on top, and at most one of them is selected.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bitmap fitted into the view with movable elements on top of it. Element positions are
 * in bitmap coordinates; a touch selects the element under it and drags it.
 */
public class MoveMarkerView extends View {
  private final List<WarpElement> elements = new ArrayList<WarpElement>();
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  /** Maps bitmap coordinates to view coordinates. */
  private final Matrix matrix = new Matrix();
  /**
   * Inverse of matrix; it turns the view coordinates of touches back into bitmap coordinates.
   */
  private final Matrix inverse = new Matrix();
  /**
   * Shared scratch buffer: toView returns this same array, so each result must be used before the
   * next call.
   */
  private final float[] point = new float[2];
  private Bitmap bitmap;
  private WarpElement selectedElement;
  private float zoom = 1.0f;
  private boolean dragging;
  /**
   * Offset of the touch from the element's view position at ACTION_DOWN, kept so a drag does not
   * make the element jump to the finger.
   */
  private float grabX;
  private float grabY;

  public MoveMarkerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Starts empty: no bitmap, no elements, nothing selected. */
  public final void initialize() {
    bitmap = null;
    clearMarkers();
  }

  public final void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    invalidate();
  }

  /** Adds the element on top of the others and selects it. */
  public final void addMarker(WarpElement element) {
    elements.add(element);
    selectedElement = element;
  }

  public final void clearMarkers() {
    elements.clear();
    selectedElement = null;
  }

  /**
   * Returns the live list, not a copy; changes to it show on the next draw.
   */
  public final List getElements() {
    return elements;
  }

  public final WarpElement getSelectedElement() {
    return selectedElement;
  }

  /** Fits the bitmap into the view, centred. */
  private void updateMatrix() {
    // For a 1080 by 1920 view and an 800 by 600 bitmap, zoom is min(1.35, 3.2) = 1.35, the bitmap
    // fills 1080 by 810 and is shifted down by (1920 - 810) / 2 = 555. With no bitmap, or before
    // layout, the matrix stays the identity.
    matrix.reset();
    if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
      zoom = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
      matrix.setScale(zoom, zoom);
      matrix.postTranslate((getWidth() - zoom * bitmap.getWidth()) / 2f,
          (getHeight() - zoom * bitmap.getHeight()) / 2f);
    }
    matrix.invert(inverse);
  }

  private float[] toView(WarpElement element) {
    point[0] = element.getPosition()[0];
    point[1] = element.getPosition()[1];
    matrix.mapPoints(point);
    return point;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (bitmap == null) {
      return;
    }
    updateMatrix();
    canvas.drawBitmap(bitmap, matrix, paint);
    for (WarpElement element : elements) {
      element.draw(canvas, matrix, toView(element), zoom, element == selectedElement);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Rebuilt here too, since the view size can change between draws.
    updateMatrix();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        dragging = false;
        // The topmost element under the touch wins; hit tests take view offsets from its centre.
        for (int i = elements.size() - 1; i >= 0; i--) {
          float[] origin = toView(elements.get(i));
          if (elements.get(i).hitTest(event.getX() - origin[0], event.getY() - origin[1])) {
            selectedElement = elements.get(i);
            grabX = event.getX() - origin[0];
            grabY = event.getY() - origin[1];
            dragging = true;
            invalidate();
            break;
          }
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        if (dragging) {
          point[0] = event.getX() - grabX;
          point[1] = event.getY() - grabY;
          // With zoom 1.35 and offset 555, for example, a view point of (350, 1010) maps to bitmap
          // point (259.3, 337.0).
          inverse.mapPoints(point);
          selectedElement.setPosition(point[0], point[1]);
          invalidate();
        }
        return true;
      // Up, cancel and any other action end the drag; the selection stays as it is.
      default:
        dragging = false;
        return true;
    }
  }
}
