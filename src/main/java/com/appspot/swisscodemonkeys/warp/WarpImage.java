/*
 * Keeps an image's position, scale and rotation and draws it through its FeatureInstance grid.
 * Position is kept as a current value plus saved original and warped copies, and the PreviewMode
 * decides which copies setPosition writes and which copy setMode restores. draw rebuilds the
 * shared matrix on each call and hitTest reads that matrix, so hit tests follow the most recent
 * draw.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.FloatMath;

import com.appspot.swisscodemonkeys.warp.filter.FeatureInstance;

/**
 * An element of the editor view showing an image drawn through a warp grid.
 */
public final class WarpImage implements WarpElement {
  private Matrix matrix;

  private Bitmap sourceBitmap;
  private Bitmap maskBitmap;
  private int[] meshIndices;
  protected FeatureInstance grid;
  float scale = 1.0f;
  float rotation = 0.0f;
  private Paint paint;
  private PreviewMode mode;
  private float[] position = new float[2];
  protected float[] originalPosition = new float[2];
  protected float[] warpedPosition = new float[2];

  public WarpImage(
      FeatureInstance warpGrid,
      float x,
      float y,
      PreviewMode previewMode,
      Bitmap srcBitmap,
      Bitmap mask) {
    grid = warpGrid;
    mode = previewMode;
    sourceBitmap = srcBitmap;
    maskBitmap = mask;
    paint = new Paint();
    paint.setAntiAlias(true);
    matrix = new Matrix();
    setPosition(x, y);
  }

  public final void setScale(float s) {
    scale = s;
  }

  @Override
  public final void setPosition(float x, float y) {
    position[0] = x;
    position[1] = y;
    // SINGLE_POSITION writes both saved copies, so in that mode they stay equal and isUnwarped
    // returns true.
    if (mode == PreviewMode.WARPED || mode == PreviewMode.SINGLE_POSITION) {
      warpedPosition[0] = x;
      warpedPosition[1] = y;
    }
    if (mode == PreviewMode.ORIGINAL || mode == PreviewMode.SINGLE_POSITION) {
      originalPosition[0] = x;
      originalPosition[1] = y;
    }
  }

  @Override
  public final void draw(Canvas canvas, Matrix canvasMatrix,
      float offsets[], float scaleFactor, boolean highlight) {
    // ORIGINAL draws with warp factor 0; every other mode draws with the full warp of 1.
    float warpFactor = (mode == PreviewMode.ORIGINAL) ? 0 : 1;

    float appliedScale = scale * scaleFactor;
    matrix.setScale(appliedScale, appliedScale);
    matrix.postRotate(rotation);
    // With rotation 0 this puts the scaled grid's centre at the offsets point: for a 100-wide grid
    // at applied scale 2 the x translation is offsets[0] minus 100.
    matrix.postTranslate(
        (offsets[0] - grid.getWidth() * appliedScale / 2),
        (offsets[1] - appliedScale * grid.getHeight() / 2));

    grid.drawWithMatrix(canvas, warpFactor, canvasMatrix, matrix,
        sourceBitmap, meshIndices, maskBitmap);
  }

  public final void setMode(PreviewMode previewMode) {
    mode = previewMode;
    if (previewMode == PreviewMode.ORIGINAL) {
      position[0] = originalPosition[0];
      position[1] = originalPosition[1];
    } else if (previewMode == PreviewMode.WARPED) {
      position[0] = warpedPosition[0];
      position[1] = warpedPosition[1];
    } else {
      // Any mode other than ORIGINAL or WARPED copies the current position into both saved copies.
      warpedPosition[0] =
          originalPosition[0] = position[0];
      warpedPosition[1] =
          originalPosition[1] = position[1];
    }
  }

  @Override
  public final float[] getPosition() {
    return position;
  }

  public final void setRotation(float rot) {
    rotation = rot;
  }

  public final boolean isUnwarped() {
    return (warpedPosition[0] == originalPosition[0])
        && (warpedPosition[1] == originalPosition[1]);
  }

  @Override
  public final boolean hitTest(float x, float y) {
    float xx = x, yy = y;
    // mapRadius(1) recovers the applied scale from the last draw's matrix; before any draw the
    // matrix is identity and this yields 1. Adding half the scaled size maps a point at (0, 0) to
    // the middle of the bounds, so x and y are relative to the element's centre.
    float scale = matrix.mapRadius(1.0f);
    xx += grid.getWidth() * scale / 2;
    yy += grid.getHeight() * scale / 2;
    // Rotate the point back by the element's rotation before the bounds check.
    float radians = -rotation * 3.1415927f / 180.0f;
    float rx = FloatMath.cos(radians) * xx - FloatMath.sin(radians) * yy;
    float ry = xx * FloatMath.sin(radians) + yy * FloatMath.cos(radians);
    // Bounds are strict, so a point exactly on an edge does not hit.
    boolean hitX = rx > 0 && rx < grid.getWidth() * scale;
    boolean hitY = ry > 0 && ry < grid.getHeight() * scale;
    return hitX && hitY;
  }

  public final FeatureInstance getGrid() {
    return grid;
  }

  public final float getScale() {
    return scale;
  }

  public final float getRotation() {
    return rotation;
  }
}
