/*
 * Resolves the device id once, at init. It uses the Android id when the platform gives one;
 * otherwise it uses a random UUID, stored in the SDK's preferences and reused on later runs.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device's id, sent with requests (the server keeps points per device). A device without an
 * Android id gets a random one, kept in the SDK's settings.
 */
public class DeviceInfo {
	private static DeviceInfo instance = null;

	public String deviceId;

	public static synchronized DeviceInfo getInstance() {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	public void init(Context context) {
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Only a null result falls back to the stored or generated id.
		if (deviceId == null) {
			SharedPreferences prefs = context.getSharedPreferences(CreditConfig.PREFS_NAME, 0);
			deviceId = prefs.getString("deviceId", null);
			if (deviceId == null) {
				deviceId = UUID.randomUUID().toString();
				// commit writes at once, so the same id comes back on the next run even if the
				// process dies right after.
				prefs.edit().putString("deviceId", deviceId).commit();
			}
		}
	}
}
