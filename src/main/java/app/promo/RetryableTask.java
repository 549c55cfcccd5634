/*
 * Subclasses supply the preference store and the fetch. execute checks the timestamp key
 * "fetched.<package>" before fetching, and records the time the caller passed in only after fetch
 * returns normally.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;

import app.ApiException;

/**
 * A fetch that runs at most once a day per package: the time of the last success is kept in the
 * preferences, and a failed fetch is tried again on the next run.
 */
abstract class RetryableTask
{
    /**
     * 86,400,000 ms, which is one day.
     */
    private static final long INTERVAL = 24L * 60 * 60 * 1000;

    private final String packageName;
    private final long time;

    RetryableTask(String packageName, long time)
    {
        this.packageName = packageName;
        this.time = time;
    }

    protected abstract SharedPreferences getPreferences(Context context);

    protected abstract void fetch() throws ApiException, com.google.protobuf.InvalidProtocolBufferException;

    /**
     * Fetches when a day has passed since the last success.
     */
    final void execute(Context context)
    {
        SharedPreferences preferences = getPreferences(context);
        String key = "fetched." + packageName;
        // With no stored time the default 0 lets the first run fetch. After a success at time T, a
        // run at T+23h skips and a run at T+24h fetches.
        if (time < preferences.getLong(key, 0) + INTERVAL)
            return;
        try
        {
            fetch();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Returning before the write keeps the old timestamp, so the next execute tries again.
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, time);
        cmn.PreferenceWriter.getInstance().apply(editor);
    }
}
