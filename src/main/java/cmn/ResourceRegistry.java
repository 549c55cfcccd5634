/*
 * Queues raw resource ids and feeds each resource's text to AppConfig.setup. register adds ids and
 * loads them at once if CmnConfig already has a context. Otherwise they wait until load(context)
 * is called.
 */
package cmn;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Raw resources of the app that hold more AppConfig entries (same "key=value" form, UTF-8). They are
 * read once a Context is known (CmnConfig.init).
 */
public final class ResourceRegistry {
  private static final List<Integer> resourceIds = new ArrayList<Integer>();

  private ResourceRegistry() {}

  public static void register(int[] ids) {
    synchronized (resourceIds) {
      for (int id : ids) {
        resourceIds.add(id);
      }
    }
    Context context = CmnConfig.context();
    if (context != null) {
      load(context);
    }
  }

  static void load(Context context) {
    List<Integer> ids;
    synchronized (resourceIds) {
      // The queue is copied and emptied under the lock, so each queued entry is read once even if
      // register and load race. Reading happens outside the lock.
      ids = new ArrayList<Integer>(resourceIds);
      resourceIds.clear();
    }
    for (Integer id : ids) {
      try {
        InputStream in = context.getResources().openRawResource(id);
        try {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          byte[] buffer = new byte[4096];
          for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
          }
          AppConfig.setup(out.toString("UTF-8"));
        } finally {
          in.close();
        }
      } catch (Exception e) {
        // A missing or unreadable resource is logged with its id in hex, and the remaining ids
        // still load.
        Log.w("cmn", "resource " + Integer.toHexString(id), e);
      }
    }
  }
}
