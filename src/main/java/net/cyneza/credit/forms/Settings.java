/*
 * Holds the form timing and pool-size settings as static values with built-in defaults. apply
 * replaces them with whatever the server's productInfo carries, and other parts read them through
 * the getters.
 */
package net.cyneza.credit.forms;

import org.json.JSONObject;

/**
 * The ad form settings, from the server's productInfo.
 */
public class Settings {
	private static int formInterval = 30;

	private static int bannerInterval = 20;

	private static int lowWater = 2;

	private static int requestAmount = 5;

	/**
	 * Least time between two CynezaCredit.getAdForm calls, in seconds.
	 */
	public static int getFormInterval() {
		return formInterval;
	}

	/**
	 * Time a banner shows before the next one, in seconds.
	 */
	public static int getBannerInterval() {
		return bannerInterval;
	}

	/**
	 * Fewer usable forms than this and more are fetched.
	 */
	public static int getLowWater() {
		return lowWater;
	}

	public static int getRequestAmount() {
		return requestAmount;
	}

	/**
	 * No one waits for the form fetched after an impression; the fetch keeps the pool filled.
	 */
	public static FormObserver getDefaultObserver() {
		return null;
	}

	public static void apply(JSONObject productInfo) {
		// optInt keeps the current value when a key is absent or can't be read as a number. A
		// partial productInfo therefore changes only the keys it has, and values from an earlier
		// apply survive.
		formInterval = productInfo.optInt("formInterval", formInterval);
		bannerInterval = productInfo.optInt("bannerInterval", bannerInterval);
		lowWater = productInfo.optInt("lowWater", lowWater);
		requestAmount = productInfo.optInt("requestAmount", requestAmount);
	}
}
