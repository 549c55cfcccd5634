/*
 * A process-wide string map filled by setup() and read through get(), with both locking on the map
 * itself.
 */
package cmn;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's configuration for the common library: "key=value" entries separated by ';' or new lines
 * (given by setup() and by the raw resources of the ResourceRegistry). Keys read here: "market", the
 * store page URL that the package name is appended to (default "market://details?id=");
 * "feedback_email", where a low rating's feedback is mailed.
 */
public final class AppConfig {
  private static final Map<String, String> values = new HashMap<String, String>();

  private AppConfig() {}

  public static void setup(String config) {
    if (config == null) {
      return;
    }
    synchronized (values) {
      // Entries with no '=' or starting with it are ignored, later keys overwrite earlier ones and
      // both sides are trimmed, so "a = 1;b=2" gives a→"1" and b→"2".
      for (String entry : config.split("[;\\n]")) {
        int eq = entry.indexOf('=');
        if (eq > 0) {
          values.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
        }
      }
    }
  }

  static String get(String key, String defaultValue) {
    synchronized (values) {
      String value = values.get(key);
      // An empty value counts as unset, so "market=" still yields the default.
      return value == null || value.length() == 0 ? defaultValue : value;
    }
  }
}
