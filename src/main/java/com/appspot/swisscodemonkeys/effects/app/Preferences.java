/*
 * Preference screen loaded from the preferences XML. Tapping the feedback entry opens a chooser
 * for sending an email with a preset subject, recipient and blank body. Switching the image size
 * to large shows a warning toast. The change listener is registered in onStart and removed in
 * onStop, so the warning appears only between those calls.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import cmn.SCMPreferenceActivity;
import com.appspot.swisscodemonkeys.R;

public class Preferences extends SCMPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	@Override
	protected final void loadPreferences() {
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		final String key = preference.getKey();
		// The feedback key comes from a string resource. Every click, feedback or not, is still
		// passed to the superclass afterwards.
		if (key.equals(getResources().getString(R.string.feedback_key))) {
			// start mail app
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.feedback_subject));
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					"\n\n");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"support@apps.example"});
			// The message/rfc822 type limits the chooser to apps that handle email messages.
			emailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.feedback_chooser_title)));
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// warn when the large image size is chosen
		String prefKey = getResources().getString(R.string.image_size_key);
		if (key.equals(prefKey)) {
			// An unset value falls back to 0, which never equals large, so no warning is shown.
			String size = sharedPreferences.getString(prefKey, "0");
			if (size.equals("large")) {
				Toast.makeText(this, getResources().getString(R.string.large_image_warning), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

}
