/*
 * Starts saving in the template activity whenever its view is clicked, by calling that activity's
 * startSave.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

final class ApplyTemplateClickListener implements View.OnClickListener {

  private ApplyTemplateActivity activity;

  ApplyTemplateClickListener(ApplyTemplateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startSave();
  }
}
