package com.appspot.swisscodemonkeys.old;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.warp.WarpUtils;
import com.appspot.swisscodemonkeys.warp.deform.Bundle2;

final class SaveImageTask extends AsyncTask<Object, Void, Bundle2> {
  private OldEffectActivity activity;

  SaveImageTask(OldEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final Bundle2 doInBackground(Object... args) {
    // Runs off the UI thread; a null result or one without a title counts as a failed save.
    return activity.saveWarp();
  }

  @Override
  protected final void onPostExecute(Bundle2 result) {
    activity.dismissProgress();
    if (result == null || result.getTitle() == null) {
      Toast.makeText(activity, "Could not save file", Toast.LENGTH_LONG).show();
    } else {
      // The title is parsed as the saved image's URI; only this path clears the modified flag.
      Uri uri = Uri.parse(result.getTitle());
      WarpUtils.shareImage(activity, uri, "image/jpeg");
      activity.session.setModified(false);
    }
  }
}
