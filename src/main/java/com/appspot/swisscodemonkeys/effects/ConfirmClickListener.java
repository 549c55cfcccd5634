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
    // imageList comes from setImageList, which must have run first.
    effectView.imageList.confirmPendingAction();
  }
}
