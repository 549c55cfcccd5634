/*
 * Forwards each click on its view to the animation activity's play method, keeping no state beyond
 * that activity.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

final class AnimationPlayListener implements View.OnClickListener {

  private AnimationActivity activity;

  AnimationPlayListener(
      AnimationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.play();
  }
}
