/*
 * Runnable bound to one AddEffectMode at construction, and the field is never reassigned, so every
 * run acts on that mode.
 */
package com.appspot.swisscodemonkeys.effects;

final class EffectCancelAction implements Runnable {
  private AddEffectMode mode;

  EffectCancelAction(AddEffectMode mode) {
    this.mode = mode;
  }

  @Override
  public final void run() {
    // Performs one undo on the mode's undo manager.
    mode.undoManager.undo();
  }
}
