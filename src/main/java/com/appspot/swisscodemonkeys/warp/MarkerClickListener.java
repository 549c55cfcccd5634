/*
 * Stores the activity's markers in the session, then, if cropping is on, refuses regions under 50
 * pixels a side, passes the crop to the session and proceeds. Each refusal shows a toast and
 * stops.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;
import android.widget.Toast;

final class MarkerClickListener implements View.OnClickListener {

  private MarkerActivity activity;

  MarkerClickListener(MarkerActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View view) {
    // Markers are saved before the crop checks, so they stay in the session even if the crop is
    // refused.
    activity.session.setSettings(activity.getMarkers());
    if (activity.cropSelection.isCropEnabled()) {
      int dx = (int) (activity.cropSelection.getCropRight() - activity.cropSelection.getCropLeft());
      int dy = (int) (activity.cropSelection.getCropBottom() - activity.cropSelection.getCropTop());
      // Sizes are truncated first, so a region 49.9 wide counts as 49 and is refused.
      if (dx < 50 || dy < 50) {
        Toast.makeText(activity, "Please select a larger image region", Toast.LENGTH_LONG)
            .show();
        return;
      }
      try {
        activity.session.crop(activity.cropSelection.getCropLeft(),
            activity.cropSelection.getCropTop(), activity.cropSelection.getCropRight(),
            activity.cropSelection.getCropBottom());
      } catch (IllegalCropException exCrop) {
        Toast.makeText(activity, "Illegal crop area!", Toast.LENGTH_LONG).show();
        return;
      }
    }
    activity.proceed();
  }
}
