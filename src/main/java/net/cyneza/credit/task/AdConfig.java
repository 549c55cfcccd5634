/*
 * Singleton holding the publisher's ad options as static fields, and the setter for the per-device
 * install and points state. init must run first, because every setter uses the stored context.
 * setInstallId writes straight to the SDK's preferences, while points and the sync flag go through
 * PointsStore.
 */
package net.cyneza.credit.task;

import android.content.Context;

/**
 * The publisher's ad settings (from the server's productInfo) and the install and points state
 * kept on the device.
 */
public class AdConfig {
	/**
	 * The type of IOffersNotifier.onUpdatePointsCb: the points were counted again.
	 */
	public static final int POINTS_CHANGED = 1;

	public static int pushAdIcon = android.R.drawable.stat_notify_chat;

	public static boolean showAppDetail = false;

	public static boolean launchAfterInstall = false;

	public static boolean limitAdsByPoints = false;

	public static int adPointsLimit = 0;

	public static boolean showPoints = true;

	public static String pointsName = "积分";

	private static AdConfig instance = null;

	private Context context;

	public static synchronized AdConfig getInstance() {
		if (instance == null) {
			instance = new AdConfig();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void setInstallId(int installId) {
		// commit writes synchronously, so the id is on disk when this returns.
		context.getSharedPreferences(CreditConfig.PREFS_NAME, 0).edit().putInt("installId", installId).commit();
	}

	/**
	 * An install changed the server's balance: the next getPoints asks the server again.
	 */
	public void setInstalled(boolean installed) {
		// A false argument leaves the sync flag as it is; only a new install forces a recount.
		if (installed) {
			setSynced(false);
		}
	}

	/**
	 * The points are the server's balance, kept where PointsStore reads it.
	 */
	public void setCachedPoints(int points) {
		PointsStore.setLocalPoints(context, points);
	}

	public void setSynced(boolean synced) {
		PointsStore.setSynced(context, synced);
	}
}
