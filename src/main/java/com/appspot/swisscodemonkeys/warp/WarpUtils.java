/*
 * Static helpers for point distance, sending an image through the app's share chooser, writing a
 * GeneratedMessageLite to a file and reading a gzipped int array.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import chooser.ResolverActivity;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public final class WarpUtils {
  private static final String TAG = WarpUtils.class.getSimpleName();

  /**
   * Uses only the first two coordinates; (0,0) to (3,4) gives 5.
   */
  public static float distance(float[] point1, float[] point2) {
    float distance = 0.0f;
    for (int i = 0; i < 2; i++) {
      distance += Math.pow((point1[i] - point2[i]), 2);
    }
    distance = (float) Math.sqrt(distance);
    return distance;
  }

  /**
   * Wraps an ACTION_SEND intent carrying the subject, both share texts, the stream, its type and a
   * save_to_gallery flag as EXTRA_INTENT for ResolverActivity. Any exception, including one from
   * an application that is not a BaseApplication, is logged instead.
   */
  public static void shareImage(Activity activity, Uri uri, String mimeType) {
    try {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_SUBJECT,
          activity.getString(StringIds.share_subject));
      StoragePaths dirs = ((BaseApplication) activity.getApplication())
          .getDirs();
      String shareText = dirs.getShareText();
      String twitterShareText = dirs.getTwitterShareText();
      // Both texts get a trailing space; a null text becomes "null ".
      intent.putExtra(Intent.EXTRA_TEXT,
          shareText + " ");
      intent.putExtra("twitter_text", twitterShareText + " ");
      intent.putExtra(Intent.EXTRA_STREAM, uri);
      intent.setType(mimeType);
      intent.putExtra("save_to_gallery", true);

      Intent shareIntent = new Intent(activity, ResolverActivity.class);
      shareIntent.putExtra(Intent.EXTRA_INTENT, intent);
      activity.startActivity(shareIntent);
    } catch (Exception ex) {
      // Never let this crash the app.
      Log.w(TAG, ex);
    }
  }

  /**
   * Writes the bare serialized bytes with no length prefix, so the whole file is one message; the
   * stream is closed even when writing fails.
   */
  public static void saveProto(com.google.a.GeneratedMessageLite deformSettings, String file) throws IOException {
    OutputStream outputStream = null;
    try {
      outputStream = new FileOutputStream(file);
      final byte[] deformSettingsBytes = deformSettings.toByteArray();
      outputStream.write(deformSettingsBytes);
      outputStream.flush();
    } finally {
      if (outputStream != null) {
        outputStream.close();
      }
    }
  }

  /**
   * Expects, after gunzip, a big-endian int count followed by that many big-endian ints: a count
   * of 2 followed by 7 and 9 gives {7, 9}.
   */
  public static int[] readIntArray(String path, String name) throws IOException {
    final String filePath = path + "/" + name;
    DataInputStream in = null;
    InputStream fs = null;
    try {
      fs = new FileInputStream(filePath);
      in = new DataInputStream(new GZIPInputStream(fs));
      // A negative count throws NegativeArraySizeException and a short file throws EOFException;
      // both reach the caller after the stream is closed.
      int size = in.readInt();
      int[] data = new int[size];
      for (int i = 0; i < data.length; i++) {
        data[i] = in.readInt();
      }
      return data;
    } finally {
      // Closing in closes fs; when the gzip header fails, in is null and fs is closed alone.
      if (in != null || fs != null) {
        try {
          (in != null ? in : fs).close();
        } catch (IOException ex) {
          Log.w(TAG, ex);
        }
      }
    }
  }
}
