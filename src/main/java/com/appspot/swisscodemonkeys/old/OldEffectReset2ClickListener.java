package com.appspot.swisscodemonkeys.old;

import android.view.View;

/**
 * Same as the first reset listener, but it shows the next eyebrows.
 */
final class OldEffectReset2ClickListener implements View.OnClickListener {
  private OldEffectActivity activity;

  OldEffectReset2ClickListener(OldEffectActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    activity.effect.nextEyebrows();
    // The preview is fetched only after nextEyebrows has applied the next eyebrows.
    activity.effectImage.setImageBitmap(activity.session.getPreviewBitmap());
  }
}
