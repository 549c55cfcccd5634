/*
 * Animation listener that sets EffectView's effect panel to GONE when the animation ends.
 * EffectView attaches it to fadeOutAnimation; the start and repeat callbacks do nothing.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;
import android.view.animation.Animation;

final class HideLayoutListener implements Animation.AnimationListener {
  private EffectView effectView;

  HideLayoutListener(EffectView effectView) {
    this.effectView = effectView;
  }

  @Override
  public final void onAnimationEnd(final Animation animation) {
    effectView.effectPanel.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(final Animation animation) {
  }

  @Override
  public final void onAnimationStart(final Animation animation) {
  }
}
