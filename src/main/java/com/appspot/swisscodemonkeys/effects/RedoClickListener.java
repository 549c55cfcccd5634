/*
 * Each click redoes the next undone command, if any; with nothing left to redo, the stack returns
 * unchanged.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;

/**
 * Redo button handler; delegates to editorView.controller.redo().
 */
final class RedoClickListener implements View.OnClickListener {
  private EffectView editorView;

  RedoClickListener(EffectView editorView) {
    this.editorView = editorView;
  }

  @Override
  public final void onClick(View v) {
    editorView.controller.redo();
  }
}
