/*
 * Process-wide singleton holding the publisher's credentials, the host context, the listeners and
 * the shared caches. init must run before getContext or getServerUrl is used, since both depend on
 * the stored context. The maps are concurrent because screens and background tasks share them.
 * post hands callbacks to the main thread through one Handler.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.cyneza.credit.IAuxiliaryNotifier;
import net.cyneza.credit.IOffersNotifier;
import net.cyneza.credit.forms.FormBucket;

/**
 * The SDK's state: the publisher's ids, the host's context and listeners, and the caches shared by
 * the screens and tasks.
 */
public class CreditConfig {
	/**
	 * The SDK's settings; its "server_url" entry replaces the server address below.
	 */
	public static final String PREFS_NAME = "cyneza_credit";

	private static final String SERVER_URL = "http://test.ads.example:80/appscore4/";

	private static CreditConfig instance = null;

	private Context context;

	/**
	 * Bound to the main looper when created, so post always targets the main thread, whichever
	 * thread first calls getInstance.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public String appId;

	public String appSecret;

	public boolean debugMode;

	public IAuxiliaryNotifier auxiliaryNotifier;

	public IOffersNotifier offersNotifier;

	/**
	 * App list icons by URL.
	 */
	public Map icons = new ConcurrentHashMap();

	/**
	 * Downloaded apps waiting for their install, by package name.
	 */
	public Map pendingInstalls = new ConcurrentHashMap();

	/**
	 * The device's packages and their version names.
	 */
	public Map installedVersions = new ConcurrentHashMap();

	public static synchronized CreditConfig getInstance() {
		if (instance == null) {
			instance = new CreditConfig();
		}
		return instance;
	}

	public void init(Context context, String appId, String appSecret, boolean debugMode) {
		this.context = context;
		this.appId = appId;
		this.appSecret = appSecret;
		this.debugMode = debugMode;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * The base of the server's request URLs, ending in '/'.
	 */
	public String getServerUrl() {
		// Reads the preference on every call, so a stored server_url takes effect without a
		// restart. The stored value must end in '/', since callers append file names to it
		// directly.
		return context.getSharedPreferences(PREFS_NAME, 0).getString("server_url", SERVER_URL);
	}

	public void loadInstalledPackages(Context context) {
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		// Cleared first, so uninstalled packages drop out. A null versionName is stored as an
		// empty string because ConcurrentHashMap rejects null values.
		installedVersions.clear();
		for (PackageInfo info : packages) {
			installedVersions.put(info.packageName, info.versionName == null ? "" : info.versionName);
		}
	}

	public FormBucket getDataCache() {
		return FormBucket.getInstance();
	}

	/**
	 * Runs callback.onResult(param) later on the main thread, never at once.
	 */
	public void post(final Callback callback, final Object param) {
		// Handler.post only queues the work, even when called on the main thread, so the callback
		// and its param run on a later pass of the looper.
		handler.post(new Runnable() {
			public void run() {
				callback.onResult(param);
			}
		});
	}
}
