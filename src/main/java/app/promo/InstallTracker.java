/*
 * Both callbacks read the preferences of the AdSource singleton, so AdSource.start must have run
 * first. Both write through cmn.PreferenceWriter instead of committing the edit themselves.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Installs and removals of packages: a package installed after a promo click
 * (PromoPageHelper.trackClick) is kept as an install of that click under "installed.<package>"; its
 * removal drops it.
 */
public final class InstallTracker
{
    public static void onPackageAdded(Context context, String packageName)
    {
        SharedPreferences preferences = AdSource.getInstance().getPreferences();
        String click = preferences.getString("click." + packageName, null);
        // An add with no recorded click is ignored, so an install that no promo click led to
        // leaves no record.
        if (click == null)
            return;
        SharedPreferences.Editor editor = preferences.edit();
        // The click key is removed in the same edit, so a reinstall counts only after a new click.
        editor.remove("click." + packageName);
        editor.putString("installed." + packageName, click);
        cmn.PreferenceWriter.getInstance().apply(editor);
    }

    public static void onPackageRemoved(Context context, String packageName)
    {
        SharedPreferences.Editor editor = AdSource.getInstance().getPreferences().edit();
        // Removing a key that is absent does nothing, so a removal that was never tracked is
        // harmless.
        editor.remove("installed." + packageName);
        cmn.PreferenceWriter.getInstance().apply(editor);
    }
}
