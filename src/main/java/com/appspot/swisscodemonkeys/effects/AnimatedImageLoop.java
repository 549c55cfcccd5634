/*
 * Throttles EffectAnimator steps to the view's drawing: the view's frame callback sets a pending
 * flag, and a timer step advances only when that flag or finished is set.
 */
package com.appspot.swisscodemonkeys.effects;

public abstract class AnimatedImageLoop extends EffectAnimator {
  private boolean redrawPending = true;

  public AnimatedImageLoop(AnimatableImageView imageView) {
    imageView.setFrameCallback(new RedrawRequestAdapter(this));
  }

  public final synchronized void onFrameDrawn() {
    redrawPending = true;
  }

  @Override
  protected synchronized final void step() {
    if (finished || redrawPending) {
      redrawPending = false;
      super.step();
    }
  }
}
