/*
 * Animation listener that hides the image list, effect panel and title bar together when an
 * animation ends, leaving them visible while it plays; start and repeat events do nothing.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;
import android.view.animation.Animation;

final class HideViewsOnAnimationEnd implements Animation.AnimationListener {
  private EffectView editorView;

  HideViewsOnAnimationEnd(EffectView editorView) {
    this.editorView = editorView;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    editorView.imageListView.setVisibility(View.GONE);
    editorView.effectPanel.setVisibility(View.GONE);
    editorView.titleBar.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
