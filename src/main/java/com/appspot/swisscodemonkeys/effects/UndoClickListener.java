/*
 * Each click undoes the latest command, if any; with nothing left to undo, the stack returns
 * unchanged.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;

/**
 * Undo button handler; delegates to editorView.controller.undo().
 */
final class UndoClickListener implements View.OnClickListener {
  private EffectView editorView;

  UndoClickListener(EffectView editorView) {
    this.editorView = editorView;
  }

  @Override
  public final void onClick(View v) {
    editorView.controller.undo();
  }
}
