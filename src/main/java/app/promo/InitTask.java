/*
 * A Runnable started by AdSource.start on its own thread. It runs the settings refresh and then
 * the index task one after the other, and hands both the same timestamp. encodeMatches turns the
 * PackageIndex scores into a comma-separated string.
 */
package app.promo;

import android.content.Context;

import java.util.List;

/**
 * The controller's start: refreshes the pushed settings (at most once a day, FetchRetryTask), then
 * downloads the promoted-apps index when needed and scores the installed packages (PromoFetchTask).
 */
final class InitTask implements Runnable
{
    static final String KEY_MATCHES = "matches";
    static final String KEY_VERSION = "index_version";
    static final String KEY_LAST_UPDATE = "index_updated";
    static final String DATA_FILE = "promoted.data";

    private final AdSource adSource;
    private final Context context;

    InitTask(AdSource adSource, Context context)
    {
        this.adSource = adSource;
        this.context = context;
    }

    @Override
    public final void run()
    {
        // A single clock reading is shared, so both tasks judge their intervals against the same
        // instant.
        long now = System.currentTimeMillis();
        new FetchRetryTask(adSource, context.getPackageName(), now).execute(context);
        new PromoFetchTask(adSource.getPreferences(), context, AdSource.getServerUrl(context), now).run();
    }

    /**
     * The index's score of each map for the installed packages, comma separated: "-50,10".
     */
    static String encodeMatches(List<String> installed, PackageIndex index)
    {
        StringBuilder matches = new StringBuilder();
        for (int score : index.score(installed)) {
            // A comma goes before every score except the first, so an empty score list gives an
            // empty string.
            if (matches.length() > 0)
                matches.append(',');
            matches.append(score);
        }
        return matches.toString();
    }
}
