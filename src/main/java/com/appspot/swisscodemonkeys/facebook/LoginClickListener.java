/*
 * Restarts authorization when the login button is clicked, using the helper's activity and
 * permissions and passing a null params map to the new LoginResultListener.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.view.View;

import java.util.Map;

final class LoginClickListener implements View.OnClickListener {
	private FacebookSessionHelper helper;

	LoginClickListener(FacebookSessionHelper helper) {
		super();
		this.helper = helper;
	}

	private final Map params = null;
	
	@Override
	public final void onClick(View v) {
		helper.session.authorize(helper.activity, helper.permissions,
				 new LoginResultListener(
				 		helper,
				 		params)
				 );
	}
}
