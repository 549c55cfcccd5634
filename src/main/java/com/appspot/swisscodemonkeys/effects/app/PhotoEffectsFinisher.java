/*
 * Runnable that finishes the PhotoEffects activity when run.
 */
package com.appspot.swisscodemonkeys.effects.app;

final class PhotoEffectsFinisher implements Runnable {
  private PhotoEffects activity;

  PhotoEffectsFinisher(PhotoEffects activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.finish();
  }
}
