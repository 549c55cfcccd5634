/*
 * Click listener tied to the animation activity; its onClick is empty, so clicks on its view do
 * nothing.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

final class AnimationPlaceholderListener implements View.OnClickListener {

  private AnimationActivity activity;

  AnimationPlaceholderListener(
      AnimationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
  }
}
