/*
 * Runs the activity's saveWarp off the UI thread, then on the UI thread dismisses the progress
 * display, reports the outcome and closes the activity.
 */
package com.appspot.swisscodemonkeys.warp;

import android.os.AsyncTask;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.warp.deform.GalleryEntry;

/**
 * AsyncTask that saves the session's warp and then finishes the activity.
 */
final class SaveAndFinishTask extends AsyncTask {
  private AbstractTemplateActivity activity;
  SaveAndFinishTask(AbstractTemplateActivity templateActivity) {
    activity = templateActivity;
  }

  @Override
  protected Object doInBackground(Object... params) {
    // The GalleryEntry returned here arrives as the result in onPostExecute.
    return activity.saveWarp();
  }

  @Override
  protected void onPostExecute(Object result) {
    GalleryEntry referenceBundle = (GalleryEntry) result;
    activity.dismissProgress();
    // A missing bundle, or one without an output URI, counts as a load failure and shows a toast.
    if (referenceBundle == null || referenceBundle.getOutputUri() == null) {
      Toast.makeText(activity, StringIds.loadFailed, Toast.LENGTH_LONG).show();
    } else {
      // Only a save with an output URI clears the modified flag, so a failed save leaves the
      // session marked as changed.
      activity.session.setModified(false);
    }
    // The activity finishes in both outcomes.
    activity.finish();
  }
}
