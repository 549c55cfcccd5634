package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

/**
 * A click listener that dismisses a dialog and finishes this activity.
 */
final class DismissFinishListener implements DialogInterface.OnClickListener {
  private AbstractTemplateActivity activity;

  DismissFinishListener(AbstractTemplateActivity templateActivity) {
    activity = templateActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Dismissed before finishing so the dialog does not outlive the activity's window.
    dialog.dismiss();
    activity.finish();
  }
}
