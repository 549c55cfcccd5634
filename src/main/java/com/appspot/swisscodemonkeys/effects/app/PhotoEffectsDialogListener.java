/*
 * Handles the choice offered while an image source is pending: the pending image is then loaded,
 * and the effect chain is cleared first only for the negative button.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.content.DialogInterface;

final class PhotoEffectsDialogListener implements DialogInterface.OnClickListener {
  private PhotoEffects activity;

  PhotoEffectsDialogListener(PhotoEffects activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (activity.pendingSource != null) {
      // Positive or neutral keep the current effects for the new image.
      if (which == DialogInterface.BUTTON_NEGATIVE) {
        activity.controller.getModel().getEffectChain().clear();
      }
      activity.controller.loadImageFromUri(activity.pendingSource.toString());
      activity.controller.ensureMode();
    }
  }

}
