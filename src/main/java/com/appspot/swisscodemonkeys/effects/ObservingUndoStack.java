/*
 * Undo stack that sets the controller's afterUndo flag before each execute or undo and refreshes
 * the undo and redo buttons after each operation.
 */
package com.appspot.swisscodemonkeys.effects;

final class ObservingUndoStack extends UndoStack {
  private EffectsController controller;

  ObservingUndoStack(EffectsController controller) {
    this.controller = controller;
  }

  @Override
  public final void redo() {
    super.redo();
    controller.updateUndoButtons();
  }

  @Override
  public final void execute(UndoableCommand command) {
    controller.afterUndo = false;
    super.execute(command);
    controller.updateUndoButtons();
  }

  @Override
  public final void undo() {
    // Set before super.undo, so anything the reverted command triggers already sees the flag.
    controller.afterUndo = true;
    super.undo();
    controller.updateUndoButtons();
  }
}
