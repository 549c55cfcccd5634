/*
 * Click handler that calls OldEffectActivity.saveAndShare, which shows progress and runs
 * SaveImageTask.
 */
package com.appspot.swisscodemonkeys.old;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
  private OldEffectActivity activity;

  SaveClickListener(OldEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.saveAndShare();
  }
}
