/*
 * Base of the server requests: each subclass builds and posts its own call in sendRequest. The
 * shared helpers read the reply's status block into the result, and copy the publisher settings
 * into the static AdConfig fields and Settings.
 */
package net.cyneza.credit.task;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import net.cyneza.credit.forms.Settings;

/**
 * A request to the server; its answer comes back as a CommandResult.
 */
public abstract class ResponseParser {

	public abstract CommandResult sendRequest();

	/**
	 * Copies a reply's optCode into the result; true when the server's code is 0.
	 */
	static boolean readOptCode(CommandResult result, JSONObject json) throws JSONException {
		// Without an optCode block the result's code and desc are left as they were, and false is
		// returned.
		if (json == null || !json.has("optCode")) {
			return false;
		}
		// optCode must be an object holding an int code, or getJSONObject and getInt throw
		// JSONException to the caller; desc is optional and becomes an empty string when absent.
		result.code = json.getJSONObject("optCode").getInt("code");
		result.desc = json.getJSONObject("optCode").optString("desc");
		return result.code == 0;
	}

	/**
	 * Takes the publisher's settings from a reply's productInfo; a missing field keeps its value.
	 */
	protected void applyConfig(Context context, JSONObject productInfo) {
		if (productInfo == null) {
			return;
		}
		AdConfig.showAppDetail = productInfo.optBoolean("showAppDetail", AdConfig.showAppDetail);
		AdConfig.launchAfterInstall = productInfo.optBoolean("launchAfterInstall", AdConfig.launchAfterInstall);
		AdConfig.showPoints = productInfo.optBoolean("showPoints", AdConfig.showPoints);
		AdConfig.pointsName = productInfo.optString("pointsName", AdConfig.pointsName);
		AdConfig.limitAdsByPoints = productInfo.optBoolean("limitAdsByPoints", AdConfig.limitAdsByPoints);
		AdConfig.adPointsLimit = productInfo.optInt("adPointsLimit", AdConfig.adPointsLimit);
		Settings.apply(productInfo);
	}
}
