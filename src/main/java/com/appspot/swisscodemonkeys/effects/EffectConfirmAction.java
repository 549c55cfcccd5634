package com.appspot.swisscodemonkeys.effects;

import com.appspot.swisscodemonkeys.R;

/**
 * Shows a toast of the effect_added text, a space and the effect key. Then it switches the
 * controller to chain selection.
 */
final class EffectConfirmAction implements Runnable {
  private EffectParameterPanel panel;

  EffectConfirmAction(EffectParameterPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    panel.controller.showToast(panel.editorView.getResources().getString(R.string.effect_added)
        + " " + panel.selectedEffect.getKey());
    panel.controller.switchToChainSelection();
  }
}
