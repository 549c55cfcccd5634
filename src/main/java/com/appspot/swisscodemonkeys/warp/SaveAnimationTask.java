/*
 * Saves the warp off the main thread through the session, then dismisses progress and either
 * reports failure or shares the saved JPEG.
 */
package com.appspot.swisscodemonkeys.warp;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.warp.deform.GalleryEntry;

final class SaveAnimationTask extends AsyncTask<Object, Object, Object> {

  private AnimationActivity activity;

  SaveAnimationTask(AnimationActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object... params) {
    return activity.session.saveWarp();
  }

  @Override
  protected void onPostExecute(Object result) {
    GalleryEntry emd = (GalleryEntry) result;
    activity.dismissProgress();

    // A null entry and an entry without an output URI both count as failure.
    if (emd == null || emd.getOutputUri() == null) {
      Toast.makeText(activity, StringIds.save_failed, Toast.LENGTH_LONG).show();
      return;
    }
    Uri uri = Uri.parse(emd.getOutputUri());
    WarpUtils.shareImage(activity, uri, "image/jpeg");
    // The modified flag is cleared only after a successful save.
    activity.session.setModified(false);
  }
}
