/*
 * Click handler that switches the controller to chain mode and then plays the redo animation.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;

final class ChainButtonListener implements View.OnClickListener {
  private EffectsController controller;

  ChainButtonListener(EffectsController controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View v) {
    controller.switchToChain();
    controller.editorView.startRedoAnimation();
  }
}
