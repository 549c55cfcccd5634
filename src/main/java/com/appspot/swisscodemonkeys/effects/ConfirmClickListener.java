package com.appspot.swisscodemonkeys.effects;

import android.view.View;

/**
 * Listener for confirm button click.
 */
final class ConfirmClickListener implements View.OnClickListener {
  private EffectView effectView;

  ConfirmClickListener(EffectView effectView) {
    this.effectView = effectView;
  }

  @Override
  public final void onClick(final View v) {
    // controller comes from setController, which must have run first.
    effectView.controller.confirmPendingAction();
  }
}
