/*
 * Runs on the handler's thread and asks the RefreshToggle's owner to refresh its ads.
 */
package ads;

final class TimerTick
  implements Runnable
{
  private RefreshTask owner;

  TimerTick(RefreshTask owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    owner.owner.owner.refreshAds();
  }
}
