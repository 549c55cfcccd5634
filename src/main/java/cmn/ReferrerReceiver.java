/*
 * Stores the referrer string from the install broadcast under a fixed key in the default
 * preferences. getReferrer reads it back from whichever preferences the caller passes.
 */
package cmn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/** Keeps the install referrer that the store broadcasts (INSTALL_REFERRER) in the preferences. */
public class ReferrerReceiver extends BroadcastReceiver {
  private static final String REFERRER_KEY = "cmn.referrer";

  @Override
  public void onReceive(Context context, Intent intent) {
    String referrer = intent.getStringExtra("referrer");
    if (referrer != null) {
      // Written with commit rather than apply, so the value is on disk before onReceive returns.
      PreferenceWriter.getInstance().save(PreferenceManager.getDefaultSharedPreferences(context)
          .edit().putString(REFERRER_KEY, referrer));
    }
  }

  /** The stored referrer, or null when none came. */
  public static String getReferrer(android.content.SharedPreferences preferences) {
    return preferences.getString(REFERRER_KEY, null);
  }
}
