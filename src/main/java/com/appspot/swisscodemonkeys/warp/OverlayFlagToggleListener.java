package com.appspot.swisscodemonkeys.warp;

import android.view.View;

/**
 * Each click flips the activity's warped flag through applyWarped.
 */
final class OverlayFlagToggleListener implements View.OnClickListener {
  private OverlayActivity activity;

  OverlayFlagToggleListener(OverlayActivity activity) {
    this.activity = activity;  
  }

  @Override
  public final void onClick(View v) {
    OverlayActivity.applyWarped(activity, !activity.warped);
  }
}
