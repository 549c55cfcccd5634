package com.appspot.swisscodemonkeys.effects;

final class EffectCancelAction implements Runnable {
  private EffectParameterPanel panel;

  EffectCancelAction(EffectParameterPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    // Performs one undo on the panel's undo manager.
    panel.undoManager.undo();
  }
}
