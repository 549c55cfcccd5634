package com.appspot.swisscodemonkeys.effects;

import android.view.View;

/**
 * Listener for cancel button click.
 */
final class CancelClickListener implements View.OnClickListener {
  private EffectView effectView;

  CancelClickListener(EffectView effectView) {
    this.effectView = effectView;
  }

  @Override
  public final void onClick(final View v) {
    // controller comes from setController, which must have run before this click.
    effectView.controller.cancelPendingAction();
  }

}
