package ads;

final class TimerTick
  implements Runnable
{
  private RefreshTask owner;

  TimerTick(RefreshTask paramRefreshTask)
  {
    owner = paramRefreshTask;
  }

  @Override
  public final void run()
  {
    owner.owner.owner.refreshAds();
  }
}
