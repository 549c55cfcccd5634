/*
 * Shrinks the selected element, which must be a WarpImage, by dividing its scale by 1.05, then
 * redraws and logs. From 1.0, one click gives about 0.952.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

final class ScaleDownClickListener implements View.OnClickListener {
  private OverlayActivity activity;
  
  ScaleDownClickListener(OverlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    WarpImage image = (WarpImage) activity.moveMarkerView.getSelectedElement();
    image.setScale(image.getScale() / 1.05f);
    activity.moveMarkerView.invalidate();
    OverlayActivity.logSelectedMarker(activity);
  }
}
