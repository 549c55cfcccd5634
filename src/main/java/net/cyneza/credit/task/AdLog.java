/*
 * Wraps Android logging: error always writes, while log, info and debug write only when
 * CreditConfig's debugMode is set.
 */
package net.cyneza.credit.task;

import android.util.Log;

/**
 * The SDK's log: errors always, the rest only in debug mode (CynezaCredit.init).
 */
public class AdLog {
	public static void log(String tag, String msg) {
		// Reads the singleton on each call, so a change to debugMode takes effect at once.
		if (CreditConfig.getInstance().debugMode) {
			Log.i(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (CreditConfig.getInstance().debugMode) {
			Log.i(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (CreditConfig.getInstance().debugMode) {
			Log.d(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
