/*
 * Exports the animation as a GIF on a background thread, showing progress in the activity's
 * dialog. It then passes the file to the storage's media scan and opens the share chooser. For
 * each frame it sets the activity's shared animator to a strength that eases up and back down,
 * then renders, resizes and encodes it.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.image.GifEncoder;
import com.appspot.swisscodemonkeys.image.ImageTarget;

import java.io.IOException;

final class GifExportTask extends AsyncTask<Object, Float, Uri> {

  private AnimationActivity activity;

  GifExportTask(AnimationActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Uri doInBackground(Object... params) {
    return saveGif();
  }

  @Override
  protected void onPostExecute(Uri uri) {
    activity.progressDialog.dismiss();
    // A failed export has no uri: it is reported here, on the main thread, and nothing is shared.
    if (uri == null) {
      Toast.makeText(activity, "there was an error while saving", Toast.LENGTH_SHORT).show();
      return;
    }
    activity.storage.scanMediaFile(uri, "image/gif");
    Toast.makeText(activity, "done", Toast.LENGTH_SHORT).show();

    WarpUtils.shareImage(activity, uri, "image/gif");
  }

  @Override
  protected void onProgressUpdate(Float... values) {
    if (values != null && values.length > 0) {
      activity.progressDialog.setProgress(values[0].intValue());
    }
  }

  private Uri saveGif() {
    Uri uri = null;
    ImageTarget target = null;
    try {
      target = activity.storage.createOutputEntry("Warp", "image/gif");
      if (target == null) {
        return null;
      }
      GifEncoder encoder = new GifEncoder();
      encoder.start(target.stream);
      encoder.resetDelay();
      encoder.setLoopForever();
      encoder.disableTransparency();
      encoder.setHighQuality();

      float frames = 15;
      // 15 plus one gives 16 frames, with i running from 0 to 15; progress reports go 0, 6.25 and
      // so on up to 93.75, never 100.
      int totalFrames = Math.round(frames) + 1;

      AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

      for (int i = 0; i < totalFrames; i++) {
        publishProgress(100.0f * i / totalFrames);
        // value climbs to 0.5 at i=8 and folds back after that, so i=12 gives 0.25; doubled to
        // 0.5, it eases to strength 0.5, while i=8 reaches full strength 1.
        float value = (float) i / totalFrames;
        if (value > 0.5) {
          value = 1 - value;
        }
        value = interpolator.getInterpolation(2 * value);
        // The animator is left at the last frame's strength, about 0.04 for i=15.
        activity.animator.setStrength(value);
        Bitmap composed = activity.animator.getOutputBitmap();
        Bitmap scaled = activity.imageScaler.resizeBitmap(composed, 250, 250);
        encoder.addFrame(scaled);
        // Only the resized copy is recycled, after it has been encoded.
        scaled.recycle();
      }
      encoder.finish();
      uri = target.uri;
    } catch (OutOfMemoryError e) {
      // uri stays null, and onPostExecute reports the error on the main thread.
    } finally {
      // Runs on every exit once a target exists, including out of memory; a close failure is
      // printed but uri is still returned.
      if (target != null) {
        try {
          target.stream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return uri;
  }
}
