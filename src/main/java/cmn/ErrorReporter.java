/*
 * Logs a non-fatal error at error level, tagged with the package name and install id when a
 * resolver is given.
 */
package cmn;

import android.util.Log;

/** Reports an error the app got over without stopping: logged with the app and install it came from. */
public final class ErrorReporter {
  private ErrorReporter() {}

  public static void report(AdIdResolver resolver, Throwable error) {
    String from = resolver == null ? "" : resolver.getPackageName() + " " + resolver.getId();
    Log.e("ErrorReporter", "non-fatal error in " + from, error);
  }
}
