/*
 * Tracks whether the SDK's device-level parts are ready and whether the service is running. init
 * readies the device id, the ad config and AppUtils with the application context. start runs init
 * first when needed, then marks the service started.
 */
package net.cyneza.credit.task;

import android.app.Service;
import android.content.Context;

import net.cyneza.credit.utils.AppUtils;

/**
 * Readies the SDK's parts in the process the service or a download runs in, and tells whether the
 * service has started.
 */
public class Bootstrap {
	private static boolean started = false;

	private static boolean initialized = false;

	public static boolean isStarted() {
		return started;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Readies the parts that need the device: its id, the ad settings, the download files.
	 */
	public static synchronized void init(Context context) {
		// The application context is passed on, so the singletons don't hold on to an activity or
		// a service.
		Context app = context.getApplicationContext();
		DeviceInfo.getInstance().init(app);
		AdConfig.getInstance().init(app);
		AppUtils.init(app);
		initialized = true;
	}

	public static synchronized void start(Service service) {
		// Lets a service started on its own, before any init, still find the parts ready.
		if (!initialized) {
			init(service);
		}
		started = true;
	}

	public static synchronized void stop() {
		started = false;
	}
}
