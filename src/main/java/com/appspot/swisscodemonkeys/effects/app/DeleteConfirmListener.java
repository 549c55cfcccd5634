/*
 * When the confirm dialog is clicked, deletes the record that SessionHistory marked for deletion
 * and refreshes the list from the database.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
  private SessionHistory history;

  DeleteConfirmListener(SessionHistory history) {
    this.history = history;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The button in which is not checked. Clearing recordToDelete makes a repeat click do nothing,
    // and requerying before notifying lets the adapter see the reduced rows.
    if (history.recordToDelete != null) {
      history.database.delete(history.recordToDelete);
      history.recordToDelete = null;
      history.cursor.requery();
      history.adapter.notifyDataSetChanged();
      history.updateEmptyView();
    }
  }

}
