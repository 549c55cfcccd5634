/*
 * Keeps one object per application context that knows this install's id and reads device and
 * package facts for outgoing requests. The constructor reads the id from the default
 * SharedPreferences, or makes and saves one. resolve() refreshes the set of installed packages,
 * which other code reads through the volatile excluded field. getParams assembles URL-encoded
 * request parameters in a fixed order.
 */
package cmn;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Who is asking: this install's id, the app's package and version, the distribution source and the
 * packages on the device (excluded from promotion). Sent with ad, feedback and error requests.
 */
public final class AdIdResolver {
  /**
   * Preference key holding the id; renaming it would give every install a new id.
   */
  private static final String ID_KEY = "cmn.id";

  private static AdIdResolver instance;

  private final Context context;
  private final String id;

  /** Packages installed on the device, as of the last resolve(); promotions leave them out. */
  public volatile Collection<String> excluded = Collections.emptySet();

  private AdIdResolver(Context context) {
    this.context = context;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    String stored = prefs.getString(ID_KEY, null);
    if (stored == null) {
      // A random UUID without its dashes, so 32 hex characters, saved once and reused by every
      // later instance.
      stored = UUID.randomUUID().toString().replace("-", "");
      PreferenceWriter.getInstance().save(prefs.edit().putString(ID_KEY, stored));
    }
    id = stored;
  }

  public static synchronized AdIdResolver getInstance(Context context) {
    Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    // Compared by identity: a different application context gets a new instance, which reads the
    // same stored id back.
    if (instance == null || instance.context != appContext) {
      instance = new AdIdResolver(appContext);
    }
    return instance;
  }

  /** The instance, with the installed packages read anew. */
  public static AdIdResolver resolve(Context context) {
    AdIdResolver resolver = getInstance(context);
    resolver.readInstalledPackages();
    return resolver;
  }

  private void readInstalledPackages() {
    Set<String> packages = new HashSet<String>();
    try {
      for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
        packages.add(info.packageName);
      }
    } catch (Exception e) {
      Log.w("cmn", e);
    }
    // Added after the loop, so the set is never empty and always holds this app even when listing
    // the packages failed.
    packages.add(context.getPackageName());
    // The whole set is swapped in at once, so readers of the volatile field see either the old set
    // or the new one, never a half-filled one.
    excluded = Collections.unmodifiableSet(packages);
  }

  /** This install's id: random, made on first use and kept in the preferences. */
  public String getId() {
    return id;
  }

  public String getPackageName() {
    return context.getPackageName();
  }

  /** The distribution source: the installing store's package, else "". */
  public String getSource() {
    String installer = null;
    try {
      installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
    } catch (Exception e) {
      // Unknown package: no installer.
    }
    return installer == null ? "" : installer;
  }

  /** A new map of the request parameters; the values are URL-encoded. */
  public Map<String, String> getParams() {
    // Insertion order is kept, so the parameters come out as id, pkg, ver, sdk, lang.
    Map<String, String> params = new LinkedHashMap<String, String>();
    params.put("id", encode(id));
    params.put("pkg", encode(getPackageName()));
    params.put("ver", encode(String.valueOf(getVersionCode())));
    params.put("sdk", encode(String.valueOf(Build.VERSION.SDK_INT)));
    params.put("lang", encode(Locale.getDefault().toString()));
    return params;
  }

  private int getVersionCode() {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (Exception e) {
      // The version is 0 when the package info cannot be read.
      return 0;
    }
  }

  static String encode(String value) {
    try {
      // Null becomes an empty value, and spaces become '+', so "a b" gives "a+b".
      return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Every JVM must support UTF-8, so this is not reached in practice.
      throw new IllegalStateException(e);
    }
  }
}
