package com.appspot.swisscodemonkeys.warp;

import android.content.DialogInterface;

/**
 * A click listener that saves the changes in the background and then finishes the activity.
 */
final class SaveChangesListener implements DialogInterface.OnClickListener {
  private AbstractTemplateActivity activity;

  SaveChangesListener(AbstractTemplateActivity tplCodeEditor) {
    activity = tplCodeEditor;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.showProgress(activity.getString(StringIds.saving));
    new CheckTemplateTask(activity).execute();
  }
}
