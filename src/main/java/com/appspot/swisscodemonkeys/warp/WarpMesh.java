/*
 * Builds a ten-point face mesh from deform settings. The eyes and chin are always read; the mouth,
 * side controls, top control and far corner are read when present and otherwise computed from
 * them. All point arrays sit in one list, so scaleXY and cropTo move each point, and the tracked
 * width and height, in place. transformTo fills a matrix that maps another mesh's points onto this
 * one, and toProto writes current coordinates back as settings.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Matrix;
import android.util.FloatMath;

import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;
import com.appspot.swisscodemonkeys.warp.deform.Point;
import com.appspot.swisscodemonkeys.warp.deform.PointBuilder;
import com.appspot.swisscodemonkeys.warp.deform.SettingsBuilder;

import java.util.ArrayList;
import java.util.List;

public class WarpMesh {
  private static final String TAG = WarpMesh.class.getSimpleName();

  /**
   * The input settings; toProto checks them so that it writes back only the points that were
   * supplied.
   */
  private final DeformSettings state;

  /**
   * Each point is an {x, y} array shared with points and returned as-is by the getters, so scaling
   * or cropping also changes arrays that callers already hold.
   */
  private final float[] startPoint;
  private final float[] endPoint;
  private final float[] cornerPoint;
  private final float[] rightCorner;
  private final float[] leftControl;
  private final float[] rightControl;
  private final float[] topControl;
  private final float[] bottomControl;
  private final float[] midPoint;

  private final float[] bottomPoint;

  private int width;
  private int height;

  private final List<float[]> points;

  public WarpMesh(DeformSettings state) {
    this.state = state;

    width = this.state.getWidth();
    height = this.state.getHeight();

    // Convert points to float arrays.
    startPoint = state.hasLeftEye() ? new float[] {state.getLeftEye().getX(),
        state.getLeftEye().getY()} : new float[] {state.getLeftEyeX(), state.getLeftEyeY()};
    // Like the left eye, the right eye and chin fall back to separate x and y fields when the
    // point is absent.
    endPoint = state.hasRightEye() ? new float[] {state.getRightEye().getX(),
        state.getRightEye().getY()} : new float[] {state.getRightEyeX(), state.getRightEyeY()};
    midPoint = midpoint(startPoint, endPoint);
    cornerPoint = state.hasChin() ? new float[] {state.getChin().getX(),
        state.getChin().getY()} : new float[] {state.getChinX(), state.getChinY()};

    // computeControlPoint reads midPoint and cornerPoint, so both must be assigned before this
    // line; before that they are still null.
    leftControl = state.hasLeftControl() ? new float[] {state.getLeftControl().getX(), state.getLeftControl().getY()}
        : (computeControlPoint(startPoint, endPoint));
    rightControl = state.hasRightControl() ? new float[] {state.getRightControl().getX(),
        state.getRightControl().getY()} : computeControlPoint(endPoint, startPoint);
    // With eyes at (100,100) and (200,100) and the chin at (150,300), the computed controls are
    // (25,150) and (275,150), so this is (150,150).
    bottomControl = midpoint(leftControl, rightControl);

    // By default halfway from the eye midpoint to the chin, (150,200) in that example; the mouth
    // default below sits 0.6875 of the way, at (150,237.5).
    topControl = state.hasTopControl()
        ? new float[] {state.getTopControl().getX(), state.getTopControl().getY()}
        : midpoint(midPoint, cornerPoint);

    // Compute the bottom point.
    bottomPoint =
        state.hasMouth() ? new float[] {state.getMouth().getX(), state.getMouth().getY()}
            : state.hasMouthX()
                && state.hasMouthY() ? new float[] {state.getMouthX(), state.getMouthY()}
                : new float[] {
                    (cornerPoint[0] - midPoint[0]) * 0.6875F + midPoint[0],
                    (cornerPoint[1] - midPoint[1]) * 0.6875F + midPoint[1]};

    // Compute the point opposite to the corner point.
    if (state.hasRightCorner()) {
      rightCorner = new float[] {state.getRightCorner().getX(), state.getRightCorner().getY()};
    } else if (state.hasLeftControl() && state.hasRightControl()) {
      // When both leftControl and rightControl are given, the corner is placed out from bottomControl along
      // the corner-to-mid direction. The offset is stretched by 1.05 / cos(angle).
      float cornerDistance = WarpUtils.distance(cornerPoint, midPoint);
      float controlDistance = WarpUtils.distance(bottomControl, cornerPoint);
      // For those same points, cornerDistance 200 and controlDistance 150 give a ratio of 1/3.
      // findAngle picks 5 degrees, for a stretch of about 1.004, and the corner lands near
      // (150,-60.8).
      float stretch =
          1.0F / FloatMath.cos(findAngle(cornerDistance - controlDistance, controlDistance));
      rightCorner = new float[] {
          bottomControl[0] + 1.05F * stretch * (midPoint[0] - cornerPoint[0]),
          bottomControl[1] + stretch * 1.05F * (midPoint[1] - cornerPoint[1])};
    } else {
      // Otherwise the corner is the chin mirrored through the eye midpoint: (150,100) and
      // (150,300) give (150,-100).
      rightCorner = new float[] {midPoint[0] - cornerPoint[0] + midPoint[0],
          midPoint[1] - cornerPoint[1] + midPoint[1]};
    }

    // Every entry is a distinct array; a shared one would be moved twice by scaleXY and cropTo.
    points = new ArrayList<float[]>();
    points.add(startPoint);
    points.add(endPoint);
    points.add(midPoint);
    points.add(cornerPoint);
    points.add(leftControl);
    points.add(rightControl);
    points.add(bottomControl);
    points.add(topControl);
    points.add(bottomPoint);
    points.add(rightCorner);
  }

  private static PointBuilder pointToProto(float[] point) {
    PointBuilder pb = Point.newBuilder();
    pb.setX(point[0]);
    pb.setY(point[1]);
    return pb;
  }

  // Helper method for finding the
  // midpoint of two points
  private static float[] midpoint(float[] point1, float[] point2) {
    return new float[] {(point1[0] + point2[0]) / 2, (point1[1] + point2[1]) / 2};
  }

  // Searches whole degrees in [-45, 45] for the angle whose sine ratio best matches
  // distance / hypotenuse; returns it in radians.
  private static float findAngle(float distance, float hypotenuse) {
    // A zero hypotenuse makes every error infinite or NaN, so no comparison passes and 0 is
    // returned, giving a stretch of 1.
    float ratio = distance / hypotenuse;
    int angleMin = -45;
    int angleMax = 45;
    float error = Float.MAX_VALUE;
    float angle = 0.0f;
    for (int i = angleMin; i <= angleMax; i++) {
      float radians = 3.1415927F * i / 180.0F;
      float currError = Math.abs(
          FloatMath.sin(0.17453294F + radians) / FloatMath.sin(0.9599311F - radians) - ratio);
      if (currError < error) {
        error = currError;
        angle = radians;
      }
    }
    return angle;
  }

  private float[] computeControlPoint(float[] ptA, float[] ptB) {
    // Steps from ptB past ptA by 1.75 times the B-to-A span, then shifts by a quarter of the
    // eye-midpoint-to-chin offset; see the bottomControl example.
    float px = ptB[0] + (ptA[0] - ptB[0]) / (float) 0.4 * (float) 0.7;
    float py = ptB[1] + (ptA[1] - ptB[1]) / (float) 0.4 * (float) 0.7;
    px += (cornerPoint[0] - midPoint[0]) * 0.25f;
    py += (cornerPoint[1] - midPoint[1]) * 0.25f;
    return new float[] {px, py};
  }

  public final void scale(float scale) {
    scaleXY(scale, scale);
  }

  public final void scaleXY(float dx, float dy) {
    for (float[] p : points) {
      p[0] *= dx;
      p[1] *= dy;
    }
    // Points keep exact float scaling but the size is rounded: a width of 333 scaled by 0.5
    // becomes 167.
    width = Math.round(width * dx);
    height = Math.round(height * dy);
  }

  /**
   * Source points come from to and destinations from this mesh, so result maps to's coordinates
   * onto this one; with a count of 3, the first three pairs (the eyes and chin) define the affine
   * map.
   */
  public final void transformTo(Matrix result, WarpMesh to) {
    result.setPolyToPoly(new float[] {to.startPoint[0], to.startPoint[1], to.endPoint[0],
        to.endPoint[1], to.cornerPoint[0], to.cornerPoint[1], to.rightCorner[0], to.rightCorner[1]},
        0, new float[] {startPoint[0], startPoint[1], endPoint[0], endPoint[1], cornerPoint[0],
            cornerPoint[1], rightCorner[0], rightCorner[1]},
        0, 3);
  }

  /**
   * Shifts points by the rect's left and top and keeps them even if they fall outside; a rect at
   * left 20, top 10 moves (150,100) to (130,90).
   */
  public final void cropTo(IntRect rect) {
    for (float[] p : points) {
      p[0] -= rect.left;
      p[1] -= rect.top;
    }
    width = rect.right - rect.left;
    height = rect.bottom - rect.top;
  }

  public final float[] getStartPoint() {
    return startPoint;
  }

  public final float[] getEndPoint() {
    return endPoint;
  }

  public final float[] getCornerPoint() {
    return cornerPoint;
  }

  public final float[] getBottomPoint() {
    return bottomPoint;
  }

  public final float[] getMidPoint() {
    return midPoint;
  }

  public final int getWidth() {
    return width;
  }

  public final int getHeight() {
    return height;
  }

  public final DeformSettings toProto() {
    final SettingsBuilder deformSettingsOld = DeformSettings.newBuilder();
    // Each of these is written when the input had the point or both its x and y fields, always in
    // point form and at current coordinates.
    if (state.hasLeftEye() || (state.hasLeftEyeX() && state.hasLeftEyeY())) {
      deformSettingsOld.setLeftEye(pointToProto(startPoint));
    }
    if (state.hasRightEye() || (state.hasRightEyeX() && state.hasRightEyeY())) {
      deformSettingsOld.setRightEye(pointToProto(endPoint));
    }
    if (state.hasMouth() || (state.hasMouthX() && state.hasMouthY())) {
      deformSettingsOld.setMouth(pointToProto(bottomPoint));
    }
    if (state.hasChin() || (state.hasChinX() && state.hasChinY())) {
      deformSettingsOld.setChin(pointToProto(cornerPoint));
    }

    // Controls are written only if the input gave them as points; the top control and right corner
    // are not written.
    if (state.hasRightControl()) {
      deformSettingsOld.setRightControl(pointToProto(rightControl));
    }
    if (state.hasLeftControl()) {
      deformSettingsOld.setLeftControl(pointToProto(leftControl));
    }

    deformSettingsOld.setHeight(height);
    deformSettingsOld.setWidth(width);

    return deformSettingsOld.build();
  }
}
