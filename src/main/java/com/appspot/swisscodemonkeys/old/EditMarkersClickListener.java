/*
 * Click handler that leaves the effect screen for marker editing.
 */
package com.appspot.swisscodemonkeys.old;

import android.content.Intent;
import android.view.View;

final class EditMarkersClickListener implements View.OnClickListener {
  private OldEffectActivity activity;

  EditMarkersClickListener(OldEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.startActivity(new Intent(activity, OldMarkerActivity.class));
    // Finishing keeps only one of the two screens open; OldMarkerActivity starts a new
    // OldEffectActivity when the markers are done.
    activity.finish();
  }
}
