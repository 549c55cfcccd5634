/*
 * Replaces the ad shown in the fetch thread's owner view with newly fetched content. With a view
 * and attached false, it fades the view in over 500 ms. With attached true and exactly one child,
 * adAnimator slides from the old child to the new one. In any other attached case, it replaces all
 * children. A null provider or view empties the owner and clears attached; invalidate and
 * onViewSwapped always run at the end.
 */
package ads;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

final class ViewSwapper
  implements Runnable
{
  private AdFetchThread fetcher;
  private final AdViewProvider content;

  ViewSwapper(AdFetchThread fetcher, AdViewProvider content)
  {
    this.fetcher = fetcher;
    this.content = content;
  }

  @Override
  public final void run()
  {
    View localView = null;
    if (content != null)
      localView = content.getView();
    if (localView != null)
    {
      if (!fetcher.owner.attached)
      {
        fetcher.owner.removeAllViews();
        fetcher.owner.addView(localView);
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation.setDuration(500L);
        localAlphaAnimation.startNow();
        // setFillAfter keeps the view fully opaque after the animation ends.
        localAlphaAnimation.setFillAfter(true);
        localAlphaAnimation.setInterpolator(new AccelerateInterpolator());
        localView.startAnimation(localAlphaAnimation);
      }
      else if (fetcher.owner.getChildCount() == 1)
      {
        View localChildView = fetcher.owner.getChildAt(0);
        fetcher.owner.addView(localView);
        fetcher.owner.adAnimator.slide(localChildView, localView);
      }
      else
      {
        fetcher.owner.removeAllViews();
        fetcher.owner.addView(localView);
      }
      fetcher.owner.attached = true;
    }
    else
    {
      fetcher.owner.removeAllViews();
      fetcher.owner.attached = false;
    }
    fetcher.owner.invalidate();
    fetcher.owner.onViewSwapped();
  }
}
