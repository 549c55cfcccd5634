/*
 * Dialog button handler that dismisses the dialog it is attached to, whichever button triggered
 * it, and takes no other action.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

/**
 * A click listener that dismisses a dialog.
 */
final class DismissListener implements DialogInterface.OnClickListener {
  private AbstractTemplateActivity activity;

  DismissListener(AbstractTemplateActivity templateActivity) {
    activity = templateActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
