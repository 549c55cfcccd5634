package com.appspot.swisscodemonkeys.old;

import android.view.View;

/**
 * Resets the effect, then shows the session's preview bitmap.
 */
final class OldEffectReset1ClickListener implements View.OnClickListener {
  private OldEffectActivity activity;

  OldEffectReset1ClickListener(OldEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.effect.reset();
    // The preview is fetched only after the reset has run.
    activity.effectImage.setImageBitmap(activity.session.getPreviewBitmap());
  }
}
