/*
 * Click handler that moves the beard overlay to its next choice and then shows the session's
 * preview bitmap.
 */
package com.appspot.swisscodemonkeys.old;

import android.view.View;

final class BeardClickListener implements View.OnClickListener {
  private OldEffectActivity activity;

  BeardClickListener(OldEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.effect.nextBeard();
    // session and effect are the same object, so the preview is read after nextBeard has redrawn
    // the overlays.
    activity.effectImage.setImageBitmap(activity.session.getPreviewBitmap());
  }
}
