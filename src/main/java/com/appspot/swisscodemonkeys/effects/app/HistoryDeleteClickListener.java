/*
 * Links a clicked view to SessionHistory by storing its record in recordToDelete before showDialog
 * is called, so the field is already set whenever the dialog opens from here.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.view.View;

final class HistoryDeleteClickListener implements View.OnClickListener {
  private SessionHistory history;

  HistoryDeleteClickListener(SessionHistory history) {
    this.history = history;
  }

  @Override
  public final void onClick(View v) {
    // Views without an EffectRecord tag are ignored. Otherwise the record is selected and dialog 1
    // is shown.
    EffectRecord tag = (EffectRecord) v.getTag();
    if (tag != null) {
      history.recordToDelete = tag;
      history.showDialog(1);
    }
  }
}
