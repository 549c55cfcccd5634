package ads;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener
  implements Animation.AnimationListener
{
  final PageSlider owner;
  private final View view;

  FadeOutListener(PageSlider paramPageSlider, View paramView)
  {
    owner = paramPageSlider;
    view = paramView;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    owner.container.post(new RemoveViewTask(this, view));
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
