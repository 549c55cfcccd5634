/*
 * Times the banner refresh of one AdView on a Handler bound to the thread that creates it. start
 * posts RefreshAdRunnable at once when no ad has arrived yet, and after a full interval otherwise.
 * ScheduleAdListener reads and writes state and adForm here, and calls logImpression,
 * startImpression and scheduleRefresh as forms arrive. pause removes a pending refresh and sets
 * PAUSED, which makes the listener drop later results.
 */
package net.cyneza.credit;

import android.os.Handler;

import net.cyneza.credit.forms.AdItem;
import net.cyneza.credit.forms.FormObserver;
import net.cyneza.credit.forms.FormQuery;
import net.cyneza.credit.forms.FormService;
import net.cyneza.credit.forms.Settings;
import net.cyneza.credit.task.AdLog;

/**
 * 控制AdView中广告的定时刷新
 */
public class AdViewSchedule
{

	private static final String TAG = "------------->";

	AdView adView;

	private Handler handler = new Handler();

	private Runnable refreshTask = new RefreshAdRunnable(this);

	private FormQuery query;

	AdItem adForm;

	int state = INITIALIZED;

	FormObserver listener = new ScheduleAdListener(this);

	final static int INITIALIZED = 0;

	final static int RUNING = 1;

	final static int PAUSED = 3;

	public AdViewSchedule(AdView adView)
	{
		this.adView = adView;
	}

	final void startImpression()
	{
		if (adForm != null)
		{
			query = null;
			// A fresh FormQuery per ad, so logImpression times only the ad currently shown.
			query = new FormQuery(adForm.id);
			query.markStart(null);
		}
	}

	/**
	 * Closes the timing and reports it under "banner". This does nothing before startImpression has
	 * run.
	 */
	final void logImpression()
	{
		if (query != null)
		{
			query.markEnd(null);
			FormService.logImpression(query.formId, "banner", query.startTime, query.endTime);
		}
	}

	/**
	 * The banner interval is in seconds; an interval of 30 delays the next refresh by 30000 ms.
	 */
	final void scheduleRefresh()
	{
		state = RUNING;
		// 设置广告展示区域间隔
		handler.postDelayed(refreshTask, Settings.getBannerInterval() * 1000);
	}

	private void refreshNow()
	{
		state = RUNING;
		handler.post(refreshTask);
	}

	public void start()
	{
		if (state != RUNING)
		{
			if (adForm == null)
			{
				refreshNow();
			}
			else
			{
				scheduleRefresh();
			}
		}
	}

	public void pause()
	{
		try
		{
			if (state == RUNING)
			{
				handler.removeCallbacks(refreshTask);
			}
			state = PAUSED;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AdLog.error(TAG, "[MyAdViewSchedule] pause() error:" + e);
		}
	}
}
