package com.appspot.swisscodemonkeys.warp;

import android.view.View;

/**
 * Each click forwards to applyMarkers on the owning activity.
 */
final class OverlayApplyListener implements View.OnClickListener {
  private OverlayActivity activity;
  
  OverlayApplyListener(OverlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    OverlayActivity.applyMarkers(activity);
  }
}
