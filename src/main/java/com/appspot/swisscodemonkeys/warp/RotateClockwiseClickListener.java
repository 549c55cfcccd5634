/*
 * Click handler that turns the overlay screen's selected image by one rotation step and logs the
 * result.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

final class RotateClockwiseClickListener implements View.OnClickListener {
  private OverlayActivity activity;
  
  RotateClockwiseClickListener(OverlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Requires the selected element to be a WarpImage. The preview is redrawn after the view.
    WarpImage image = (WarpImage) activity.moveMarkerView.getSelectedElement();
    // One click changes the rotation by +1; RotateCounterclockwise applies -1, so the two cancel.
    image.setRotation(image.getRotation() + 1f);
    // Logging comes after the change, so it records the new rotation.
    activity.moveMarkerView.invalidate();
    OverlayActivity.logSelectedMarker(activity);
  }
}
