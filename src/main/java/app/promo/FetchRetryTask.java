/*
 * Refreshes promo data through an AdSource and, when that refresh throws, schedules a retry one
 * minute later before passing the error on. Preferences come from the shared AdSource instance,
 * not from the given context.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;

import app.ApiException;

import java.util.Timer;

final class FetchRetryTask extends RetryableTask
{
    final AdSource adSource;

    FetchRetryTask(AdSource adSource, String packageName, long time)
    {
        super(packageName, time);
        this.adSource = adSource;
    }

    @Override
	protected final SharedPreferences getPreferences(Context context) {
    	return AdSource.getInstance().getPreferences();
    }

    @Override
	protected final void fetch() throws ApiException, com.google.protobuf.InvalidProtocolBufferException {
    	try {
			adSource.refreshPromo();
		} catch (Exception e) {
			RetryTimerTask retryTimerTask = new RetryTimerTask(this);
			// A daemon timer does not keep the process alive; each failure starts a new one.
			Timer retryTimer = new Timer(true);
			retryTimer.schedule(retryTimerTask, 60000);
			throw e;
		}
    }
}
