/*
 * Animation listener that runs a given action when an animation ends; start and repeat events do
 * nothing.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.animation.Animation;

final class AnimationEndRunner implements Animation.AnimationListener {
  private EffectView editorView;
  private final Runnable endAction;

  AnimationEndRunner(EffectView editorView, Runnable endAction) {
    this.editorView = editorView;
    this.endAction = endAction;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // endAction is not null-checked, so it must be supplied when the listener is built.
    endAction.run();
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }
}
