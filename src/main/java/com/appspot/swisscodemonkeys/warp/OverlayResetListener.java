/*
 * Each click calls resetMarkers on the owning activity. The clicked view itself is ignored.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

final class OverlayResetListener implements View.OnClickListener {
  private OverlayActivity activity;
  
  OverlayResetListener(OverlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.resetMarkers();
  }
}
