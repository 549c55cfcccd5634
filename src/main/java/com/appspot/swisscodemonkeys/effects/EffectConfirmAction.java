/*
 * Runnable that reads the controller, view and selected effect from the mode at run time, not at
 * construction. selectedEffect must therefore be non-null when it runs, since getKey is called on
 * it.
 */
package com.appspot.swisscodemonkeys.effects;

import com.appspot.swisscodemonkeys.R;

/**
 * Shows a toast of the effect_added text, a space and the effect key. Then it switches the
 * controller to chain selection.
 */
final class EffectConfirmAction implements Runnable {
  private AddEffectMode mode;

  EffectConfirmAction(AddEffectMode mode) {
    this.mode = mode;
  }

  @Override
  public final void run() {
    mode.controller.showToast(mode.editorView.getResources().getString(R.string.effect_added)
        + " " + mode.selectedEffect.getKey());
    mode.controller.switchToChainSelection();
  }
}
