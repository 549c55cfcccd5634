package com.appspot.swisscodemonkeys.old;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.warp.WarpUtils;
import com.appspot.swisscodemonkeys.warp.deform.GalleryEntry;

final class SaveImageTask extends AsyncTask<Object, Void, GalleryEntry> {
  private OldEffectActivity activity;

  SaveImageTask(OldEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final GalleryEntry doInBackground(Object... args) {
    // Runs off the UI thread; a null result or one without an output URI counts as a failed save.
    return activity.saveWarp();
  }

  @Override
  protected final void onPostExecute(GalleryEntry result) {
    activity.dismissProgress();
    if (result == null || result.getOutputUri() == null) {
      Toast.makeText(activity, "Could not save file", Toast.LENGTH_LONG).show();
    } else {
      // The output URI is parsed as the saved image's URI; only this path clears the modified flag.
      Uri uri = Uri.parse(result.getOutputUri());
      WarpUtils.shareImage(activity, uri, "image/jpeg");
      activity.session.setModified(false);
    }
  }
}
