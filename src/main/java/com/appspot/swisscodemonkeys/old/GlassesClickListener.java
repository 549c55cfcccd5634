/*
 * Click handler that works directly on OldEffectActivity's package-visible effect, effectImage and
 * session fields. It advances the glasses and then refreshes the displayed image.
 */
package com.appspot.swisscodemonkeys.old;

import android.view.View;

/**
 * Shows the next glasses, then the session's preview bitmap.
 */
final class GlassesClickListener implements View.OnClickListener {
  private OldEffectActivity activity;

  GlassesClickListener(OldEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The activity's effect field is read at click time, so the handler uses whatever effect is
    // current when the view is clicked.
    activity.effect.nextGlasses();
    // The preview is fetched only after nextGlasses has applied the next glasses.
    activity.effectImage.setImageBitmap(activity.session.getPreviewBitmap());
  }
}
