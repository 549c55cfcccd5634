/*
 * Each click passes the negation of the activity's single-position flag to setSinglePosition, so
 * repeated clicks alternate it.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

final class OverlayInvertListener implements View.OnClickListener {
  private OverlayActivity activity;
  
  OverlayInvertListener(OverlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.setSinglePosition(!activity.singlePosition);
  }
}
