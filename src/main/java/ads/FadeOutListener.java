/*
 * Animation listener for a fade-out. When the animation ends, it posts a RemoveViewTask to the
 * PageSlider's container. The faded view is then removed from the container's message queue, not
 * inside the animation callback.
 */
package ads;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener
  implements Animation.AnimationListener
{
  final PageSlider owner;
  private final View view;

  FadeOutListener(PageSlider owner, View view)
  {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    owner.container.post(new RemoveViewTask(this, view));
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
