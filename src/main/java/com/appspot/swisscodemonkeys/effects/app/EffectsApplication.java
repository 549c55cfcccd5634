/*
 * Runs at application start: registers the raw app resource, configures AppConfig from the
 * app_config string, then initializes FeedbackHelper with this application.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.app.Application;

import app.promo.FeedbackHelper;
import cmn.AppConfig;
import cmn.ResourceRegistry;
import com.appspot.swisscodemonkeys.R;

public class EffectsApplication extends Application {
	private static final int[] resourceIds = {R.raw.app_resource};

	@Override
	public void onCreate() {
		super.onCreate();
		ResourceRegistry.register(resourceIds);

		AppConfig.setup(getString(R.string.app_config));

		FeedbackHelper.initialize(this);
	}
}
