/*
 * Exposes two private shared-preference files, an internal one and an external one, as
 * string-valued remote settings. getInstance lazily creates one instance per file and keeps it in
 * a static field. Its synchronized modifier makes concurrent first calls share a single object.
 * applyConfig changes the same two files through editors written out by PreferenceWriter, and
 * later reads through get see the stored values.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;

import app.proto.PrefsEntry;
import app.proto.PrefsPolicy;

import cmn.PreferenceWriter;

import java.util.List;

/**
 * An implementation of {@link com.appbrain.RemoteSettings} that is backed by
 * shared preferences.
 *
 */
public final class SharedPrefsConfig implements com.appbrain.RemoteSettings {
	private static com.appbrain.RemoteSettings internalInstance = null;
	private static com.appbrain.RemoteSettings externalInstance = null;

	/**
	 * Returns the shared instance of SharedPrefsConfig, optionally with
	 * the internal shared preferences.
	 * @param context An application context.
	 * @param useInternal Whether the internal shared preferences should be used.
	 * @return The configured instance.
	 */
	public static synchronized com.appbrain.RemoteSettings getInstance(Context context, boolean useInternal) {
		// The flag picks both the cached instance and the file name, so the two caches never mix.
		com.appbrain.RemoteSettings instance = useInternal ? internalInstance : externalInstance;
		if (instance == null) {
			SharedPreferences preferences =
					context.getSharedPreferences(useInternal ? "ab_pref_int" : "ab_pref_ext",
							Context.MODE_PRIVATE);
			instance = new SharedPrefsConfig(preferences);
			if (useInternal) {
				internalInstance = instance;
			} else {
				externalInstance = instance;
			}
		}
		return instance;
	}

	/**
	 * Applies a preference policy to the shared preferences.
	 */
	public static void applyConfig(Context context, PrefsPolicy prefsPolicy) {
		// An editor is opened only when the policy asks to clear the file or has entries for it. A
		// policy with neither leaves the file untouched.
		if ((prefsPolicy.hasClearExternal() && prefsPolicy.getClearExternal())
				|| prefsPolicy.getExternalEntryCount() > 0) {
			SharedPreferences prefs =
					context.getSharedPreferences("ab_pref_ext", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			if (prefsPolicy.hasClearExternal() && prefsPolicy.getClearExternal()) {
				// Each existing key is removed through the same editor that later receives the
				// entries, so the policy's entries are applied after the clear.
				for (String key : prefs.getAll().keySet()) {
					edit.remove(key);
				}
			}
			applyEntries(prefsPolicy.getExternalEntryList(), edit);
			PreferenceWriter.getInstance().apply(edit);
		}
		if ((prefsPolicy.hasClearInternal() && prefsPolicy.getClearInternal())
				|| prefsPolicy.getInternalEntryCount() > 0) {
			SharedPreferences prefs =
					context.getSharedPreferences("ab_pref_int", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			if (prefsPolicy.hasClearInternal() && prefsPolicy.getClearInternal()) {
				for (String key : prefs.getAll().keySet()) {
					edit.remove(key);
				}
			}
			applyEntries(prefsPolicy.getInternalEntryList(), edit);
			PreferenceWriter.getInstance().apply(edit);
		}
	}

	/**
	 * An entry whose remove flag is set deletes its key and ignores the value. Any other entry
	 * stores its value as a string.
	 */
	private static void applyEntries(List<PrefsEntry> prefsEntries, SharedPreferences.Editor edit) {
		for (PrefsEntry entry : prefsEntries) {
			if (entry.hasRemove() && entry.getRemove()) {
				edit.remove(entry.getKey());
			} else {
				edit.putString(entry.getKey(), entry.getValue());
			}
		}
	}

	private final SharedPreferences prefs;

	private SharedPrefsConfig(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	@Override
	public final String get(String key) {
		// With a null default, a missing key yields null.
		return get(key, null);
	}

	@Override
	public final String get(String key, String defValue) {
		return prefs.getString(key, defValue);
	}
}
