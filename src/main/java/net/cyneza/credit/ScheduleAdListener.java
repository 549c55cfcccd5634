/*
 * Feeds fetch results back into an AdViewSchedule and ignores them while it is paused. A failure
 * goes to the AdView's listener and still schedules the next refresh, so errors do not stop the
 * rotation. A new form closes the previous impression and starts timing its own, then it is loaded
 * into the view and the next refresh is scheduled.
 */
package net.cyneza.credit;

import net.cyneza.credit.forms.AdItem;
import net.cyneza.credit.forms.FormObserver;

/**
 * 定时刷新广告的回调
 */
class ScheduleAdListener implements FormObserver
{

	final AdViewSchedule schedule;

	ScheduleAdListener(AdViewSchedule schedule)
	{
		this.schedule = schedule;
	}

	public void onResult(int formCount, String err)
	{
		if (schedule.state != AdViewSchedule.PAUSED)
		{
			try
			{
				if (schedule.adView.getAdViewListener() != null)
				{
					schedule.adView.getAdViewListener().onFailedAdCb(err);
				}
			}
			catch (Exception e)
			{}
			schedule.scheduleRefresh();
		}
	}

	public void onForm(AdItem adform)
	{
		if (schedule.state != AdViewSchedule.PAUSED)
		{
			// 记录上一条广告的展示
			schedule.logImpression();
			schedule.adForm = adform;
			if (schedule.state != AdViewSchedule.PAUSED)
			{
				// 开始记录新广告的展示
				schedule.startImpression();
				// 加载广告
				schedule.adView.loadAd(schedule.adForm);
				// 开始刷新广告
				schedule.scheduleRefresh();
			}
		}
	}

}
