/*
 * Receives the outcome of session authorization. On success it saves the session's access token
 * and expiry in the "facebook-session" preferences, under the keys restoreSession reads, and then
 * calls the helper's onLoginComplete. Cancellation, API errors and auth errors each show the same
 * error toast and leave the login screen up for another attempt.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.social.sdk.ApiError;
import com.social.sdk.AuthError;
import com.social.sdk.AuthListener;
import com.social.sdk.Session;

import java.util.Map;

public final class LoginResultListener implements AuthListener {
	private FacebookSessionHelper helper;
	private Map params = null;
	
	public LoginResultListener(FacebookSessionHelper helper, Map params) {
		super();
		this.helper = helper;
		this.params = params;
	}

	@Override
	public final void onCancel() {
		Toast.makeText(helper.activity, "There was an error. Please try again.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onComplete(final Bundle values) {
	     final Context c = helper.activity;
	     final Session session = helper.session;
	    final SharedPreferences savedSession = c.getSharedPreferences(
				"facebook-session", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = savedSession.edit();
		editor.putString("access_token", session.getAccessToken());
		editor.putLong("expires_in", session.getAccessExpires());
		// The save completes before onLoginComplete, so a later PhotoList, which restores its
		// session from these preferences, sees the new token.
		editor.commit();
		helper.onLoginComplete();
	}

	@Override
	public final void onApiError(final ApiError error) {
		Toast.makeText(helper.activity, "There was an error. Please try again.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onAuthError(final AuthError error) {
		Toast.makeText(helper.activity, "There was an error. Please try again.", Toast.LENGTH_SHORT).show();
	}
}
