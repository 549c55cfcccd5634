/*
 * Animation listener that hides the editor's options panel once an animation finishes, so the
 * panel stays visible for the whole exit animation.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;
import android.view.animation.Animation;

final class HideViewOnAnimationEnd implements Animation.AnimationListener {
  private EffectView editorView;

  HideViewOnAnimationEnd(EffectView editorView) {
    this.editorView = editorView;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    editorView.optionsPanel.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }
}
