package com.appspot.swisscodemonkeys.effects.app;

/**
 * Track pan and zoom gestures.
 */
final class TouchImageGestureListener extends SimpleMultiTouchListener {
  private TouchImageView view;
  private float[] tmpPoints = new float[4];

  TouchImageGestureListener(TouchImageView view) {
    this.view = view;
  }

  @Override
  public final boolean onScaleBegin() {
    // No gesture starts while the view animates back into bounds.
    return !view.animating;
  }

  @Override
  public final boolean onScale(MultiTouchDetector detector) {
    // return false when preconditions fail
    if (view.animating) {
      return false;
    }
    // need to know prev and current zoom level to determine next level
    float scale = detector.getScaleFactor();
    // find the prev zoom level
    view.getImageCorners(tmpPoints, view.drawMatrix);
    float previousScale = view.getCurrentScale(tmpPoints);

    // clamp the scale step
    float limitedScale = Math.max(0.1f, Math.min(scale, 5.0f));

    // apply changes to the matrix
    view.drawMatrix.postTranslate(detector.getMoveX(), detector.getMoveY());
    // Above 25x zoom only shrinking steps apply, though the pan still does. Example: at 30x a step
    // of 1.2 is dropped and 0.9 is applied.
    if (previousScale < 25.0f || limitedScale < 1)
      view.drawMatrix.postScale(limitedScale, limitedScale, detector.getFocusX(), detector
          .getFocusY());

    view.matrixDirty = true;
    view.invalidate();
    return true;
  }

  @Override
  public final void onScaleEnd() {
    if (!view.animating) {
      // Each finished gesture eases the image back into bounds.
      view.animateToBounds();
    }
  }

}
