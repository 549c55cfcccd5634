package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import cmn.PreferenceWriter;
import cmn.ReferrerReceiver;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Static wrapper around GoogleAnalyticsTracker. Tracking work runs on a background HandlerThread.
 */
public final class AnalyticsTracker {


    /**
     * Volatile because it is read from callers on different threads.
     */
    private static volatile boolean started = false;

    static String trackingId;
    static int dispatchInterval;

    private static Handler handler;

    static Context appContext;

    static boolean referrerTracked = false;

    static List<CustomVariable> customVariables = new ArrayList<CustomVariable>();

    /**
     Initialises the tracker for the current app. This must be called first,
     before any other method of this class can be called.
     @param context mandatory. The context that this method is currently being called from.
     */
    public static void initTracker(Context context) {
        appContext = context.getApplicationContext();

        // An id set in code wins over the manifest's analytics_id. readTrackingId gives "" when
        // the meta-data cannot be read.
        String trackingId = AnalyticsTracker.trackingId != null ?
            AnalyticsTracker.trackingId :
            //if no id set by the program, we'll try loading it from AndroidManifest.xml
            readTrackingId(context);

        // A new thread and start task are made on the first call, when the id differs from the
        // stored one, or when dispatchInterval is not 20.
        if(!started || !trackingId.equals(AnalyticsTracker.trackingId) || 20 != dispatchInterval) {
            started = true;
            HandlerThread thr = new HandlerThread("analyt");
            thr.start();
            handler = new Handler(thr.getLooper());
            handler.post(new AnalyticsStartTask(context, trackingId));
        }
    }

    /**
     Reads up to four custom variables stored as "name,value,scope" in the preferences.
     */
    static void loadCustomVariables(SharedPreferences sp) {
        // Cleared first so reloading does not duplicate slots. Keys are ana_cust1 to ana_cust4,
        // and "lang,en,1" gives name lang, value en, scope 1, index 1. Each non-empty entry needs
        // three comma-separated parts with an integer scope.
        customVariables.clear();
        for (int i = 0; i < 4; i++) {
            String stored = sp.getString("ana_cust" + (i + 1), "");
            if (stored.length() > 0) {
                CustomVariable variable = new CustomVariable();
                variable.index = i + 1;
                String[] parts = stored.split(",");
                variable.name = parts[0];
                variable.value = parts[1];
                variable.scope = Integer.parseInt(parts[2]);
                customVariables.add(variable);
            }
        }
    }

    /**
     Will record an arbitrary event in google analytics.
     @param category mandatory. Category on which this event is categorised.
     @param action mandatory. The type of the event. i.e. "bought app", "performed some action", etc.
     @param label optional. Label, i.e. name of the app (etc).
     @param value An integer value for this event.
     */
    public static void trackEvent(String category, String action, String label, int value) {
        // handler is set only by initTracker, which must run first.
        handler.post(new TrackEventTask(category, action, label, value));
    }

    public static void startTracking(Activity activity) {
        initTracker(activity);
        trackActivity(activity);
    }

    /**
     Tracks a page view named after the given activity's class.
     @param activity required not null. The activity to track.
     */
    public static void trackActivity(Activity activity) {

        String path = "/"+activity.getClass().getSimpleName();
        // Page views are dropped until the tracker has started.
        if(started)
            handler.post(new TrackPageViewTask(path));

    }

    /**
     Reports the install referrer once as a "market_install" event.
     */
    static synchronized void trackReferrer(Context context) {
        // Sent at most once: referrerTracked covers this process, and cmn.reftracked covers later
        // runs.
        if (referrerTracked) {
            return;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String referrer = ReferrerReceiver.getReferrer(sp);
        // A missing referrer becomes the text "null". It has no campaign, so it is sent as the
        // label.
        if (referrer == null) {
            referrer = "null";
        }

        if (sp.getBoolean("cmn.reftracked", false)) {
            referrerTracked = true;
            return;
        }

        try {
            //the whole referrer may arrive url encoded
            if (referrer.contains("%26") && !referrer.contains("&")) {
                // Decoded only when the whole string looks encoded: "a%3D1%26b%3D2" becomes
                // "a=1&b=2".
                try {
                    referrer = URLDecoder.decode(referrer, "UTF-8");
                } catch (Throwable t) {
                }
            }

            String[] params = referrer.split("&");
            int rowIndex = -1;
            String medium = null;
            String campaign = null;
            String term = "";
            for (int i = 0; i < params.length; i++) {
                String[] pair = params[i].split("=");
                // Pairs without exactly one "=" are skipped.
                if (pair.length == 2) {
                    if ("utm_campaign".equals(pair[0])) {
                        campaign = pair[1];
                    } else if ("rowindex".equals(pair[0])) {
                        try {
                            rowIndex = Integer.parseInt(pair[1]);
                        } catch (NumberFormatException nfe) {
                        }
                    } else if ("utm_term".equals(pair[0])) {
                        // Of utm_term and utm_content, whichever comes last wins.
                        term = URLDecoder.decode(pair[1], "UTF-8").replace("+", " ");
                    } else if ("utm_content".equals(pair[0])) {
                        term = pair[1];
                    } else if ("utm_medium".equals(pair[0])) {
                        medium = pair[1];
                    }
                }
            }

            // A non-empty term replaces utm_medium. With neither present, medium becomes "".
            if (term != null && term.length() != 0 || medium == null) {
                medium = term;
            }
            // Without a campaign, the full referrer is sent under campaign "none". Otherwise
            // medium is non-null here.
            if (campaign == null) {
                campaign = "none";
                medium = referrer;
            } else if (medium.startsWith("pname:")) {
                campaign = "packageName";
            }

            // rowIndex stays -1 when it is absent or not a number.
            GoogleAnalyticsTracker.getInstance().trackEvent("market_install", campaign, medium, rowIndex);
        } catch (Exception ex) {
        }

        // Reached even after a failure above, so a referrer that cannot be parsed is never
        // retried.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("cmn.reftracked", true);
        PreferenceWriter.getInstance().save(editor);
        referrerTracked = true;
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    static int getVersionCode(Context context) {
        int ver = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ver = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ver;
    }

    private static String readTrackingId(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo != null)
                return appInfo.metaData.getString("analytics_id", "");
        }
        catch(Exception ex)
        {
            //probably meta data not available
        }

        return "";
    }

    static Runnable reloadPrefsTask = new AnalyticsPrefsTask();

}
