package net.cyneza.credit.task;

import android.app.Service;
import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import net.cyneza.credit.forms.FormEngine;
import net.cyneza.credit.utils.AppUtils;

/**
 * The service's work: while it runs, push ads are fetched and waiting impression logs sent every
 * half hour.
 */
public class Bootstrap {
	private static final long PERIOD = 30 * 60 * 1000L;

	private static boolean started = false;

	private static boolean initialized = false;

	private static Timer timer = null;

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
		Context app = context.getApplicationContext();
		DeviceInfo.getInstance().init(app);
		AdConfig.getInstance().init(app);
		AppUtils.init(app);
		initialized = true;
	}

	public static synchronized void start(Service service) {
		if (!initialized) {
			init(service);
		}
		timer = new Timer("Bootstrap", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				TaskEngine.getInstance().getPushAds(1);
				FormEngine.getInstance().commitLogs();
			}
		}, PERIOD, PERIOD);
		started = true;
	}

	public static synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		started = false;
	}
}
