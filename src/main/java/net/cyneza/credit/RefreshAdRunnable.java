/*
 * Keeps the schedule rather than its listener, so each run uses whatever listener the schedule
 * holds at that moment.
 */
package net.cyneza.credit;

import net.cyneza.credit.forms.FormService;

/**
 * One refresh of a banner: asks for the next form for the schedule's listener.
 */
class RefreshAdRunnable implements Runnable
{
	final AdViewSchedule schedule;

	RefreshAdRunnable(AdViewSchedule schedule)
	{
		this.schedule = schedule;
	}

	public void run()
	{
		FormService.fetchNext(schedule.listener);
	}
}
