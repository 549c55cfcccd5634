/*
 * Saves the template-applied image off the main thread through the activity, then dismisses
 * progress and either reports failure or shares the JPEG.
 */
package com.appspot.swisscodemonkeys.warp;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.warp.deform.GalleryEntry;

final class SaveTemplateTask extends AsyncTask<Object, Object, Object> {

  private ApplyTemplateActivity activity;

  SaveTemplateTask(ApplyTemplateActivity activity) {
    this.activity = activity;
  }
  @Override
  protected Object doInBackground(Object... params) {
    return activity.saveWarp();
  }

  @Override
  protected void onPostExecute(Object result) {
    GalleryEntry emd = (GalleryEntry) result;
    activity.dismissProgress();

    if (emd == null || emd.getOutputUri() == null) {
      Toast.makeText(activity, "Could not save file", Toast.LENGTH_LONG).show();
      return;
    }
    Uri uri = Uri.parse(emd.getOutputUri());
    WarpUtils.shareImage(activity, uri, "image/jpeg");
    // Only success clears the session's modified flag; a null entry or a missing output URI leaves
    // it set.
    activity.session.setModified(false);
  }
}
