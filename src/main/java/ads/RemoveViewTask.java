package ads;

import android.view.View;

final class RemoveViewTask
  implements Runnable
{
  private final View view;
  private FadeOutListener owner;

  RemoveViewTask(FadeOutListener paramFadeOutListener, View paramView)
  {
    owner = paramFadeOutListener;
    view = paramView;
  }

  @Override
  public final void run()
  {
    owner.owner.container.removeView(view);
  }
}
