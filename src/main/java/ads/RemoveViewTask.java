/*
 * Runnable posted by FadeOutListener that detaches the faded-out view from the PageSlider's
 * container.
 */
package ads;

import android.view.View;

final class RemoveViewTask
  implements Runnable
{
  private final View view;
  private FadeOutListener owner;

  RemoveViewTask(FadeOutListener owner, View view)
  {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public final void run()
  {
    owner.owner.container.removeView(view);
  }
}
