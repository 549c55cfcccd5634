/*
 * Click handler that works directly on OldEffectActivity's package-visible effect, effectImage and
 * session fields. It advances the eyebrows and then refreshes the displayed image.
 */
package com.appspot.swisscodemonkeys.old;

import android.view.View;

/**
 * Shows the next eyebrows, then the session's preview bitmap.
 */
final class EyebrowsClickListener implements View.OnClickListener {
  private OldEffectActivity activity;

  EyebrowsClickListener(OldEffectActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    // The activity's effect field is read at click time, so the handler uses whatever effect is
    // current when the view is clicked.
    activity.effect.nextEyebrows();
    // The preview is fetched only after nextEyebrows has applied the next eyebrows.
    activity.effectImage.setImageBitmap(activity.session.getPreviewBitmap());
  }
}
