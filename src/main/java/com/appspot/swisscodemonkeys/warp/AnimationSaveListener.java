/*
 * Forwards each click on its view to the animation activity's startSave method, doing no checks of
 * its own.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

final class AnimationSaveListener implements View.OnClickListener {

  private AnimationActivity activity;

  AnimationSaveListener(AnimationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startSave();
  }
}
