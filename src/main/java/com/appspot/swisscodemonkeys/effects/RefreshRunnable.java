package com.appspot.swisscodemonkeys.effects;

final class RefreshRunnable implements Runnable {
  private EffectParameterPanel panel;

  RefreshRunnable(EffectParameterPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    // Performs one undo on the panel's undo manager.
    panel.undoManager.undo();
  }
}
