/*
 * Enables or disables the activity's action button from an asynchronous Boolean result.
 */
package com.appspot.swisscodemonkeys.effects.app;

import cmn.ResultCallback;

final class PhotoEffectsEnabledCallback implements ResultCallback {
  private PhotoEffects activity;

  PhotoEffectsEnabledCallback(PhotoEffects activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(Object result) {
    Boolean enabled = (Boolean) result;
    // A null result would fail on unboxing, so a non-null Boolean is required.
    activity.actionButton.setEnabled(enabled);
  }
}
