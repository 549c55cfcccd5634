package net.cyneza.credit.task;

import android.content.Context;
import android.content.Intent;

import net.cyneza.credit.CynezaWebViewActivity;

/**
 * The screen a push ad opens when the SDK's service is not running: the web page of its URL.
 */
public class IntentFactory {
	/**
	 * Carries no extras or flags; anything the page needs must be added by the caller.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, CynezaWebViewActivity.class);
	}
}
