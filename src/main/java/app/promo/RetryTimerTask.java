/*
 * Timer task that asks the fetch task's AdSource to retry its refresh.
 */
package app.promo;

import java.util.TimerTask;

final class RetryTimerTask extends TimerTask
{
    private FetchRetryTask task;

    RetryTimerTask(FetchRetryTask task)
    {
        super();
        this.task = task;
    }

    public final void run()
    {
        task.adSource.retryRefresh();
    }
}
