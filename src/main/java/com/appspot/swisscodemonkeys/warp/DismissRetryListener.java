/*
 * Dialog button handler that first dismisses the dialog and then asks the template activity to
 * retry its load, so the retry starts with the dialog gone.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

/**
 * A click listener that dismisses a dialog and retries.
 */
final class DismissRetryListener implements DialogInterface.OnClickListener {
  private AbstractTemplateActivity activity;

  DismissRetryListener(AbstractTemplateActivity templateActivity) {
    activity = templateActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.retryLoad();
  }
}
