/*
 * Each fetch checks an in-memory cache first. On a miss, one of three daemon worker threads
 * downloads over HttpURLConnection, decodes with downsampling and caches the bitmap. Every result,
 * cached or downloaded, is posted to the main thread as a Delivery. A weak map from owner to its
 * latest URL lets Delivery drop results that a newer fetch for that owner has superseded.
 */
package cmn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images from URLs off the main thread and hands them back on it. Recent images are kept in
 * memory. An owner (a view, a drawable) waits only for its latest URL: the result of an earlier
 * fetch for the same owner is dropped.
 */
public final class UrlFetcher {
  /** Larger images are decoded at a power-of-two fraction of their size. */
  private static final int MAX_SIZE = 2048;

  private static final BitmapCache cache = new BitmapCache(40);
  /**
   * Maps each owner to the String object of its most recent fetch; guarded by synchronizing on the
   * map itself.
   */
  private static final Map<Object, String> pending = new WeakHashMap<Object, String>();
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
    @Override
    public Thread newThread(Runnable task) {
      Thread thread = new Thread(task, "UrlFetcher");
      // Daemon threads, so downloads still running don't keep the process alive.
      thread.setDaemon(true);
      return thread;
    }
  });

  private UrlFetcher() {}

  /** Sets up the common library and the User-Agent that the requests send. */
  public static void init(Context context) {
    CmnConfig.init(context);
    UserAgent.getInstance(context.getApplicationContext() != null ? context.getApplicationContext() : context);
  }

  /**
   * Calls back on the main thread with the decoded Bitmap, or null when it can't be had. The owner
   * may be null; flags 0 is the only kind of fetch.
   */
  public static void fetch(final Object owner, final String url, int flags, final ResultCallback callback) {
    // The owner's URL is recorded on both a hit and a miss. Even an immediate cache hit therefore
    // supersedes an earlier fetch still in flight for that owner.
    final Bitmap cached = cached(url);
    synchronized (pending) {
      if (owner != null) {
        pending.put(owner, url);
      }
    }
    if (cached != null) {
      // A cache hit is still posted rather than called directly, so the callback always runs on
      // the main thread and after fetch has returned.
      mainHandler.post(new Delivery(owner, url, cached, callback));
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Bitmap bitmap = download(url);
        // A failure yields null, which is delivered but never cached, so a later fetch of the URL
        // tries again.
        if (bitmap != null) {
          cache.put(url, bitmap);
        }
        mainHandler.post(new Delivery(owner, url, bitmap, callback));
      }
    });
  }

  /** Shows the image of the URL in the view once it is loaded; until then the view shows none. */
  public static void loadImage(final ImageView view, String url) {
    Bitmap cached = cached(url);
    // Clears the view at once, so it never shows the previous URL's image while the new one loads;
    // on a cache hit it shows the image directly.
    view.setImageBitmap(cached);
    if (cached != null) {
      synchronized (pending) {
        // Removing the view's entry makes any older fetch still in flight for it fail the check in
        // Delivery, so it can't overwrite this image.
        pending.remove(view);
      }
      return;
    }
    fetch(view, url, 0, new ResultCallback() {
      @Override
      public void onResult(Object result) {
        if (result != null) {
          view.setImageBitmap((Bitmap) result);
        }
      }
    });
  }

  private static Bitmap cached(String url) {
    Bitmap bitmap = url == null ? null : cache.get(url);
    // A caller may have recycled a bitmap it was given.
    return bitmap == null || bitmap.isRecycled() ? null : bitmap;
  }

  private static Bitmap download(String url) {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(20000);
      connection.setReadTimeout(20000);
      connection.setRequestProperty("User-Agent", UserAgent.getString());
      try {
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
          Log.w("UrlFetcher", url + ": HTTP " + connection.getResponseCode());
          return null;
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
          out.write(buffer, 0, n);
        }
        in.close();
        return decode(out.toByteArray());
      } finally {
        connection.disconnect();
      }
    } catch (Exception e) {
      Log.w("UrlFetcher", url, e);
      return null;
    } catch (OutOfMemoryError e) {
      Log.w("UrlFetcher", url, e);
      return null;
    }
  }

  private static Bitmap decode(byte[] data) {
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    // The first pass reads only the dimensions. For bytes that aren't an image both are -1, the
    // loop doesn't run and the final decode returns null.
    BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    // Doubles the sample size until the longer side fits. For 5000×3000: 5000 > 2048, then 2500 >
    // 2048, then 1250 fits, so inSampleSize is 4 and the bitmap is 1250×750.
    while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIZE) {
      options.inSampleSize *= 2;
    }
    return BitmapFactory.decodeByteArray(data, 0, data.length, options);
  }

  /** Hands a result to its callback, unless a later fetch of the same owner superseded it. */
  private static final class Delivery implements Runnable {
    private final Object owner;
    private final String url;
    private final Bitmap bitmap;
    private final ResultCallback callback;

    Delivery(Object owner, String url, Bitmap bitmap, ResultCallback callback) {
      this.owner = owner;
      this.url = url;
      this.bitmap = bitmap;
      this.callback = callback;
    }

    @Override
    public void run() {
      if (owner != null) {
        synchronized (pending) {
          // Compares identity, not text. Only the exact String object stored by the owner's latest
          // fetch passes, so an earlier fetch of the same URL text is dropped as well.
          if (pending.get(owner) != url) {
            return;
          }
          pending.remove(owner);
        }
      }
      callback.onResult(bitmap);
    }
  }
}
