/*
 * A process-wide singleton that holds the application context and builds everything else from it:
 * two private preference stores, the server URL and the report call. start stores the context and,
 * when a server URL exists, hands the work to InitTask on a new thread. refreshPromo sends a
 * "refresh" report and writes the config in the reply through SharedPrefsConfig. Every method that
 * reads context needs start to have run first. getServerUrl is static and needs only the context
 * passed to it.
 */
package app.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import app.ApiException;
import app.proto.ReportRequest;
import app.proto.ReportRequestBuilder;
import app.proto.ReportResponse;

import com.appspot.old.R;

/**
 * The promo controller: its preferences, the settings the promo server pushes (ab_pref_int), the refresh
 * of those settings with one retry, the download of the promoted-apps index and the offerwall dialog.
 */
public final class AdSource {
    /**
     * Created eagerly when the class loads and shared by all callers; its context stays null until
     * start runs.
     */
    private static final AdSource instance = new AdSource();

    private Context context;

    private AdSource() {
    }

    public static AdSource getInstance() {
        return instance;
    }

    /**
     * Starts the controller once per application: InitTask refreshes the settings and the index on its
     * own thread, when a promo server is set.
     */
    public synchronized void start(Context context) {
        // Every context of one application gives the same application context, so repeated calls
        // return here and InitTask runs at most once per application context.
        if (this.context == context.getApplicationContext()) {
            return;
        }
        this.context = context.getApplicationContext();
        // With no promo server the context is still kept, so the preferences work, but no refresh
        // or index download starts.
        if (getServerUrl(this.context) != null) {
            new Thread(new InitTask(this, this.context)).start();
        }
    }

    SharedPreferences getPreferences() {
        // Needs start to have run, because context is null before that.
        return context.getSharedPreferences("promo", Context.MODE_PRIVATE);
    }

    /**
     * The settings the server pushed for the controller itself, such as the index version "tver".
     */
    SharedPreferences getConfig() {
        return context.getSharedPreferences("ab_pref_int", Context.MODE_PRIVATE);
    }

    /**
     * The promo server: the "promo_server" preference, else the manifest meta-data of that name; null
     * when neither is set.
     */
    static String getServerUrl(Context context) {
        // A stored preference takes precedence over the manifest value.
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString("promo_server", null);
        if (url == null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares none; the NullPointerException that
                // follows is caught below, which leaves url null.
                url = appInfo.metaData.getString("promo_server");
            } catch (Exception e) {
                // no meta-data: no server
            }
        }
        return url;
    }

    /**
     * Asks the server for this app's settings and applies them.
     */
    void refreshPromo() throws ApiException, com.google.protobuf.InvalidProtocolBufferException {
        ReportRequestBuilder builder = ReportRequest.newBuilder();
        builder.setSource("refresh");
        // A blocking network call. The config is applied only after a response has been parsed, so
        // any failure leaves the stored settings as they were.
        ReportResponse response = PromoService.getService(context).report(builder.build());
        SharedPrefsConfig.applyConfig(context, response.getConfig());
    }

    /**
     * The one retry after a failed refresh.
     */
    void retryRefresh() {
        try {
            // A second failure is printed and dropped, so callers never get an exception from
            // here.
            refreshPromo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the offerwall; the other button runs onCancel (when given).
     */
    void showOfferwallDialog(Activity activity, Runnable onCancel) {
        // AlertDialog.Builder needs the Activity, not the application context, to show its window.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.promo_offerwall_title)
                .setMessage(R.string.promo_offerwall_message)
                .setPositiveButton(R.string.promo_offerwall_show, new OfferwallDialogClickListener(this, activity))
                .setNegativeButton(R.string.promo_offerwall_cancel, new RunnableDialogClickListener(this, onCancel))
                .show();
    }
}
