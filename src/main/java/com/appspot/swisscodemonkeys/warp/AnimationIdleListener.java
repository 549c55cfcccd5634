/*
 * Click listener bound to the animation activity whose handler takes no action when its view is
 * clicked.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

final class AnimationIdleListener implements View.OnClickListener {

  private AnimationActivity activity;

  AnimationIdleListener(
      AnimationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
  }
}
