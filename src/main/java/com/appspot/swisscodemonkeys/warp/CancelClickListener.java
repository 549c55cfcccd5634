/*
 * Closes the template activity by calling finish when its view is clicked; nothing is saved first.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

  private ApplyTemplateActivity activity;

  CancelClickListener(ApplyTemplateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
