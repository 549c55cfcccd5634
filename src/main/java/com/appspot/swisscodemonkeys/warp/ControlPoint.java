/*
 * Draws a square marker with a centre cross and an optional label at a given screen origin, and
 * reports whether a touch falls inside the square. getPosition returns the stored array itself, so
 * a caller that writes into it moves the marker.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Marker that indicates an individual anchor position.
 */
public class ControlPoint implements WarpElement {

  /**
   * Full box size in pixels. The drawn box and the hit area extend half of each value to either
   * side of the centre.
   */
  protected float width = 40;
  protected float height = 40;

  // the control point's direct position in its target view
  private float[] position = new float[]{0, 0};

  protected Paint paint = new Paint();
  private String label;

  private ControlPoint(float x, float y, String label) {
    position[0] = x;
    position[1] = y;
    this.label = label;
    paint.setColor(0xFFFFFFFF);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2f);
    paint.setTextSize(20f);
    paint.setAntiAlias(true);
  }

  /**
   * CTor for setting marker size and location.
   */
  public ControlPoint(float x, float y, String label, float width, float height) {
    this(x, y, label);
    this.width = width;
    this.height = height;
  }

  @Override
  public final void setPosition(float x, float y) {
    this.position[0] = x;
    this.position[1] = y;
  }

  @Override
  public final void draw(Canvas canvas, Matrix matrix, float[] screenOrigin, float zoom,
      boolean highlight) {
    drawBox(canvas, screenOrigin);
    drawCross(canvas, screenOrigin);
    
    if (highlight && label != null ) {
      // The box, cross and label share one paint, so it switches to FILL for the text and back to
      // STROKE afterwards. With text size 20 and height 40, the baseline sits 40 pixels below the
      // centre, just under the box.
      paint.setStyle(Paint.Style.FILL);
      float width = paint.measureText(label);
      float fontHeight = paint.getTextSize();
      canvas.drawText(label, 
          screenOrigin[0] - (width / 2f), 
          screenOrigin[1] + fontHeight + (height / 2f),
          paint);
      paint.setStyle(Paint.Style.STROKE);
    }
    
  }

  protected void drawBox(Canvas canvas, float[] screenOrigin) {
    canvas.drawRect(screenOrigin[0] - width / 2, 
        screenOrigin[1] - height / 2, 
        screenOrigin[0] + width / 2,
        screenOrigin[1] + height / 2,
        paint);
  }

  protected void drawCross(Canvas canvas, float[] screenOrigin) {
    // Each arm of the cross is a fixed 10 pixels, whatever the box size.
    canvas.drawLine(screenOrigin[0] - 10, screenOrigin[1],
        screenOrigin[0] + 10, screenOrigin[1], paint);
    canvas.drawLine(screenOrigin[0], screenOrigin[1] - 10, 
        screenOrigin[0], screenOrigin[1] + 10, paint);
  }

  @Override
  public boolean hitTest(float touchX, float touchY) {
    // Touch coordinates are read as offsets from the marker centre, and the stored position is not
    // used. With width 40, an offset of 19 hits and 20 misses.
    return Math.abs(touchX) < width / 2 && Math.abs(touchY) < height / 2;
  }

  @Override
  public final float[] getPosition() {
    return position;
  }
}
