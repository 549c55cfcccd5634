/*
 * Drives the animation loop by handing each progress value from the base loop, unchanged, to the
 * activity's animator as the warp strength.
 */
package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.effects.AnimatableImageView;
import com.appspot.swisscodemonkeys.effects.AnimatedImageLoop;

final class AnimationFrameAdapter extends AnimatedImageLoop {

  private AnimationActivity activity;

  AnimationFrameAdapter(AnimationActivity activity, AnimatableImageView imageView) {
    super(imageView);
    this.activity = activity;
  }

  @Override
  protected final void applyProgress(float progress) {
    activity.animator.setStrength(progress);
  }
}
