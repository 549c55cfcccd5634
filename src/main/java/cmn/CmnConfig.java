/*
 * Runs the library set-up once per application context and keeps that context for the library's
 * other classes.
 */
package cmn;

import android.content.Context;

/**
 * Set-up of the common library: keeps the application context, reads the registered resources into
 * the AppConfig and starts watching the network state. Later calls with the same application do
 * nothing.
 */
public final class CmnConfig {
  private static Context appContext;

  private CmnConfig() {}

  public static synchronized void init(Context context) {
    Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    // Identity check, so a repeated call with the same application returns at once without loading
    // again.
    if (application == appContext) {
      return;
    }
    appContext = application;
    ResourceRegistry.load(appContext);
    NetworkState.start(appContext);
  }

  /** The application context, or null before init. */
  static synchronized Context context() {
    return appContext;
  }
}
