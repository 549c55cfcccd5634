/*
 * Timer task that, on each run, posts a TimerTick to the owner's handler so the refresh runs on
 * that handler's thread, not the timer thread.
 */
package ads;

import java.util.TimerTask;

final class RefreshTask extends TimerTask
{
  final RefreshToggle owner;

  RefreshTask(RefreshToggle owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    owner.owner.handler.post(new TimerTick(this));
  }
}
