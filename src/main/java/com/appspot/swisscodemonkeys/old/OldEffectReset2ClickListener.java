package com.appspot.swisscodemonkeys.old;

import android.view.View;

/**
 * Same as the first reset listener, but it calls resetAlternate.
 */
final class OldEffectReset2ClickListener implements View.OnClickListener {
  private OldEffectActivity activity;

  OldEffectReset2ClickListener(OldEffectActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    activity.effect.resetAlternate();
    // The preview is fetched only after resetAlternate has run.
    activity.effectImage.setImageBitmap(activity.session.getPreviewBitmap());
  }
}
