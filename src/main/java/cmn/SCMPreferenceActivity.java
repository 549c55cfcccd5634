/*
 * Runs CmnConfig.init before the platform's onCreate, then lets the subclass add its preferences
 * once the activity exists.
 */
package cmn;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** Base of the apps' settings screens: sets up the common library, then loads the preferences. */
public abstract class SCMPreferenceActivity extends PreferenceActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    CmnConfig.init(this);
    super.onCreate(savedInstanceState);
    loadPreferences();
  }

  /** Adds the screen's preferences (addPreferencesFromResource). */
  protected abstract void loadPreferences();
}
