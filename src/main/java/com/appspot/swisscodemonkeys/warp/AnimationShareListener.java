/*
 * Forwards each click on its view to the animation activity's share method, keeping no other
 * state.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

final class AnimationShareListener implements View.OnClickListener {

  private AnimationActivity activity;

  AnimationShareListener(
      AnimationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.share();
  }
}
