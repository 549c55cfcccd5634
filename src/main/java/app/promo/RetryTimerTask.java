package app.promo;

import java.util.TimerTask;

final class RetryTimerTask extends TimerTask
{
    private FetchRetryTask owner;

    RetryTimerTask(FetchRetryTask task)
    {
        super();
        owner = task;
    }

    /**
     * Runs on the Timer's thread, not on the thread that scheduled it.
     */
    public final void run()
    {
        owner.owner.retryRefresh();
    }
}
