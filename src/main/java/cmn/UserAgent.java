/*
 * A single lazily made instance holds the combined agent. Both accessors share the class lock, so
 * getString never sees a half-made instance.
 */
package cmn;

import android.content.Context;
import android.os.Build;

/**
 * The User-Agent of this app's HTTP requests: the platform's agent followed by "package/version".
 * getInstance(Context) makes it; before that getString() gives the platform's agent alone.
 */
public final class UserAgent {
  private static UserAgent instance;

  private final String value;

  private UserAgent(Context context) {
    String version = "0";
    try {
      version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
      // No package info: version "0".
    }
    // For versionName 1.2 the result is the platform agent, a space, then the package name
    // followed by "/1.2".
    value = platformAgent() + " " + context.getPackageName() + "/" + version;
  }

  public static synchronized UserAgent getInstance(Context context) {
    if (instance == null) {
      // Only the first context is used; later calls return the same instance whatever context they
      // pass.
      instance = new UserAgent(context);
    }
    return instance;
  }

  public static synchronized String getString() {
    return instance != null ? instance.value : platformAgent();
  }

  private static String platformAgent() {
    String agent = System.getProperty("http.agent");
    // An unset or empty http.agent property is replaced by a Dalvik-style agent built from the
    // release, model and build id.
    if (agent == null || agent.length() == 0) {
      agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
          + " Build/" + Build.ID + ")";
    }
    return agent;
  }
}
