/*
 * Keeps two ControlPoint handles that the crop checkbox adds to or removes from the marker view,
 * and reports the crop edges from their current positions. The handles are created once and
 * reused, so unchecking and checking the box keeps their last positions. The edge getters sort the
 * two handles' coordinates, so the rectangle stays ordered whichever handle ends up where.
 */
package com.appspot.swisscodemonkeys.warp;

import android.widget.CompoundButton;

/**
 * The optional crop rectangle of the marker screen: two corner handles on the marker view, shown
 * while the crop box is checked. Edges are in bitmap coordinates.
 */
final class CropSelection implements CompoundButton.OnCheckedChangeListener {
  private final MoveMarkerView view;
  private final ControlPoint topLeft;
  private final ControlPoint bottomRight;
  /**
   * Changed only in onCheckedChanged. It is false until the box is first checked.
   */
  private boolean cropEnabled;

  CropSelection(MoveMarkerView view, int width, int height) {
    this.view = view;
    // The handles start at 10 and 90 percent of each side. A 1000 by 800 bitmap gives corners at
    // (100, 80) and (900, 720).
    topLeft = new ControlPoint(width * 0.1f, height * 0.1f, "crop", 30, 30);
    bottomRight = new ControlPoint(width * 0.9f, height * 0.9f, "crop", 30, 30);
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    // Stored before the view changes, so isCropEnabled always reflects the box's latest state.
    cropEnabled = checked;
    if (checked) {
      view.addMarker(topLeft);
      view.addMarker(bottomRight);
    } else {
      view.getElements().remove(topLeft);
      view.getElements().remove(bottomRight);
    }
    // Redraws the view so the handles appear or disappear at once.
    view.invalidate();
  }

  boolean isCropEnabled() {
    return cropEnabled;
  }

  float getCropLeft() {
    // min and max keep the edges ordered when the handles cross. A topLeft x of 700 with a
    // bottomRight x of 300 gives left 300 and right 700.
    return Math.min(topLeft.getPosition()[0], bottomRight.getPosition()[0]);
  }

  float getCropTop() {
    return Math.min(topLeft.getPosition()[1], bottomRight.getPosition()[1]);
  }

  float getCropRight() {
    return Math.max(topLeft.getPosition()[0], bottomRight.getPosition()[0]);
  }

  float getCropBottom() {
    return Math.max(topLeft.getPosition()[1], bottomRight.getPosition()[1]);
  }
}
