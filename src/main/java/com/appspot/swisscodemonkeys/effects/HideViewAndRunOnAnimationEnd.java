/*
 * Animation listener that, when an animation ends, hides the editor's top image and then runs the
 * given action.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAndRunOnAnimationEnd implements Animation.AnimationListener {
  private EffectView editorView;
  private final Runnable endAction;

  HideViewAndRunOnAnimationEnd(EffectView editorView, Runnable endAction) {
    this.editorView = editorView;
    this.endAction = endAction;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // The view is hidden before the action runs, so an action that recycles the overlay's bitmap
    // does so after the bitmap has left the screen.
    editorView.topImage.setVisibility(View.GONE);
    endAction.run();
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }
}
