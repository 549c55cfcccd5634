/*
 * Click handler that undoes one clockwise step on the overlay screen's selected image and logs the
 * new state.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

final class RotateCounterclockwiseClickListener implements View.OnClickListener {
  private OverlayActivity activity;
  
  RotateCounterclockwiseClickListener(OverlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Requires the selected element to be a WarpImage. Lowers its rotation by 1, then redraws.
    WarpImage image = (WarpImage) activity.moveMarkerView.getSelectedElement();
    image.setRotation(image.getRotation() - 1f);
    activity.moveMarkerView.invalidate();
    // Logged after the change, as in the clockwise listener.
    OverlayActivity.logSelectedMarker(activity);
  }
}
