/*
 * Builds the WarpTemplateAdapter in doInBackground from the session's renderer, preview bitmap and
 * a WarpMesh of its settings, and installs the template click listener there; onPostExecute then
 * sets the adapter on the list and dismisses the progress display.
 */
package com.appspot.swisscodemonkeys.warp;

import android.os.AsyncTask;

/**
 * AsyncTask that builds the template adapter and attaches it to the list.
 */
final class SetupAdapterTask extends AsyncTask {
  final AbstractTemplateActivity activity;

  SetupAdapterTask(AbstractTemplateActivity templateActivity) {
    activity = templateActivity;
  }

  @Override
  protected Object doInBackground(Object... params) {
    activity.templateAdapter =
        new WarpTemplateAdapter(activity,
            activity.session.getRenderer(),
            activity.session.getPreviewBitmap(),
            new WarpMesh(activity.session.getSettings().toProto()));
    activity.listView.setOnItemClickListener(new TemplateClickListener(this));
    return null;
  }

  @Override
  protected void onPostExecute(Object result) {
    activity.listView.setAdapter(activity.templateAdapter);
    activity.dismissProgress();
  }  
}
