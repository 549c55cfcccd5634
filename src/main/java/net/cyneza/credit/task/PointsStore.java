/*
 * Keeps the points figures in one private SharedPreferences file, each under its own key.
 * getPoints adds the stored balance to the amount not yet sent, so callers see both together.
 * Every setter commits synchronously, so a read right after a write already sees the new value.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's points on the device: localPoints is the server's last balance, serverPoints the
 * change not yet sent to the server, synced whether the balance came from the server.
 */
public class PointsStore {
	private static final String PREFS_NAME = "cyneza_points";

	/**
	 * Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app's user id alone.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, 0);
	}

	public static int getPoints(Context context) {
		return getLocalPoints(context) + getPendingPoints(context);
	}

	public static int getLocalPoints(Context context) {
		return prefs(context).getInt("localPoints", 0);
	}

	public static void setLocalPoints(Context context, int points) {
		prefs(context).edit().putInt("localPoints", points).commit();
	}

	/**
	 * Reads the key serverPoints; 0 until something has been stored there.
	 */
	public static int getPendingPoints(Context context) {
		return prefs(context).getInt("serverPoints", 0);
	}

	public static void setPendingPoints(Context context, int points) {
		prefs(context).edit().putInt("serverPoints", points).commit();
	}

	public static boolean isSynced(Context context) {
		return prefs(context).getBoolean("synced", false);
	}

	public static void setSynced(Context context, boolean synced) {
		prefs(context).edit().putBoolean("synced", synced).commit();
	}
}
