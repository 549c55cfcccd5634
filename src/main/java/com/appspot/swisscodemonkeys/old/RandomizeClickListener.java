/*
 * Click handler that draws random beard, glasses and eyebrow choices and then shows the session's
 * preview bitmap.
 */
package com.appspot.swisscodemonkeys.old;

import android.view.View;

final class RandomizeClickListener implements View.OnClickListener {
  private OldEffectActivity activity;

  RandomizeClickListener(OldEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.effect.randomize();
    // The preview is read after randomize has redrawn the overlays.
    activity.effectImage.setImageBitmap(activity.session.getPreviewBitmap());
  }
}
