/*
 * Animation listener that sets EffectView's bottom image to GONE when the animation ends.
 * EffectView attaches it to bottomInAnimation, so the backward slide leaves only the top image
 * showing.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;
import android.view.animation.Animation;

final class HideViewListener implements Animation.AnimationListener {
  private EffectView effectView;

  HideViewListener(EffectView effectView) {
    this.effectView = effectView;
  }

  @Override
  public final void onAnimationEnd(final Animation animation) {
    effectView.bottomImage.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(final Animation animation) {
  }

  @Override
  public final void onAnimationStart(final Animation animation) {
  }
}
