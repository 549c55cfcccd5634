/*
 * Static helpers that keep no state of their own. trackClick writes to the AdSource singleton's
 * preferences, so it needs AdSource.start to have run; click and isPackageInstalled use only the
 * context they are given.
 */
package app.promo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Helpers of the promo page: open a promoted app, check for an installed package, remember a click
 * (InstallTracker turns it into an install when the package arrives).
 */
final class PromoPageHelper
{
    /**
     * Opens the item's URL, else its market page.
     */
    static void click(Context context, PromoItem item)
    {
        String url = item.url != null ? item.url : "market://details?id=" + item.packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an Activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static boolean isPackageInstalled(Context context, String packageName)
    {
        try {
            // Flags 0 asks for no extra details; all that matters is whether the lookup throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Keeps "category,source" of the click under "click.<package>" in the controller's preferences.
     */
    static void trackClick(Context context, String packageName, String category, String source)
    {
        SharedPreferences.Editor editor = AdSource.getInstance().getPreferences().edit();
        // A later click on the same package overwrites the earlier one; category "c" and source
        // "s" are stored as "c,s".
        editor.putString("click." + packageName, category + "," + source);
        cmn.PreferenceWriter.getInstance().apply(editor);
    }
}
