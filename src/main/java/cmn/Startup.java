/*
 * Installs a default cookie manager once per process, accepting cookies only from the server of
 * the request, unless another CookieHandler is already set.
 */
package cmn;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * One-time set-up of the process-wide networking that the ad and promo requests share: cookies set by
 * a server are kept and sent back on later requests of this process.
 */
public final class Startup {
  private static boolean initialized = false;

  private Startup() {}

  public static synchronized void ensureInitialized() {
    if (initialized) {
      return;
    }
    // Marked done before the check, so later calls return immediately whether or not a handler was
    // installed here.
    initialized = true;
    if (CookieHandler.getDefault() == null) {
      CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
    }
  }
}
