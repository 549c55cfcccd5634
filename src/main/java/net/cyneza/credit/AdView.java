/*
 * Shows rotating banner ads. loadAd turns each AdItem into a BannerView, then posts an
 * AdLayoutRunnable that animates from the old view to the new one, using the next transition from
 * a rotator that all instances share. An AdViewSchedule supplies the ads; it starts when the
 * window becomes visible and pauses when the window becomes invisible or gone. Once the points
 * limit is reached, loadAd hides the view instead. Size comes from BannerSize, and layout centres
 * the banner horizontally in its parent.
 */
package net.cyneza.credit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.cyneza.credit.data.vo.BannerVO;
import net.cyneza.credit.forms.AdItem;
import net.cyneza.credit.forms.BannerSize;
import net.cyneza.credit.task.AdConfig;
import net.cyneza.credit.task.PointsStore;
import net.cyneza.credit.view.BannerView;
import net.cyneza.credit.view.animation.ViewTransition;

/**
 * 轮播展示横幅广告的视图
 */
public class AdView extends RelativeLayout {

	private static final String TAG = "------------->";
	
	View currentView;// 当前展示的视图
	private AdViewSchedule schedule;// 广告刷新
	IAdViewNotifier listener;
	View previousView;// 正在被切走的view
	private static BannerRotator rotator = new BannerRotator();

	public AdView(Context context) {
		super(context);
		init(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		schedule = new AdViewSchedule(this);
		// A placeholder ImageView, so the first loadAd has a non-null previous view to transition
		// away from.
		currentView = new ImageView(context);
	}

	private boolean isAdDisabled() {
		// Ads are disabled only when the limit switch is on and the stored points reach
		// adPointsLimit; with a limit of 100, exactly 100 points already hides the view.
		if (AdConfig.limitAdsByPoints && PointsStore.getPoints(getContext()) >= AdConfig.adPointsLimit) {
			return true;
		}
		return false;
	}

	public IAdViewNotifier getAdViewListener() {
		return listener;
	}

	public void loadAd(AdItem aform) {
		if (isAdDisabled()) {// 该应用是否已经领取足够的积分
			setVisibility(View.GONE);
			return;
		}

		BannerVO baVo = BannerVO.fromAdItem(aform);
		if (baVo != null) {
			previousView = currentView;
			currentView = BannerView.create(getContext(), baVo, listener);
			currentView.setEnabled(true);
			currentView.setClickable(true);
			((BannerView) currentView).setClickRunnable(new AdClickRunnable(this, baVo));
			if (currentView != null) {
				ViewTransition nextTransition = rotator.nextTransition();// 动画效果
				post(new AdLayoutRunnable(this, nextTransition, this));
				try {
					if (listener != null) {
						listener.onSwitchAdCb(this);
					}
				} catch (Exception e) {// 抛出异常直接不处理
				}
			}
		}
	}

	public int getAdViewHeight() {
		return BannerSize.getHeight();
	}

	public int getAdViewWidth() {
		return BannerSize.getWidth();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = BannerSize.getHeight();
		int width = BannerSize.getWidth();
		// getParent is cast to ViewGroup, so the view must be attached to a ViewGroup parent
		// whenever it is laid out.
		int rootwidth = ((ViewGroup) this.getParent()).getWidth();
		// Horizontal centring: with a parent 480 wide and a banner 320 wide, x = (480 - 320) / 2 =
		// 80, and the bounds passed on run from 80 to 400.
		int x = rootwidth - width;
		x = x / 2;
		super.onLayout(true, x, t, x + width, t + height);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = BannerSize.getHeight();
		// AT_MOST caps both dimensions at the BannerSize values and ignores the sizes the parent
		// requested.
		super.onMeasure(MeasureSpec.makeMeasureSpec(BannerSize.getWidth(), MeasureSpec.AT_MOST), MeasureSpec
				.makeMeasureSpec(height, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		switch (visibility) {
			case VISIBLE:
				schedule.start();
				break;
			case INVISIBLE:
			case GONE:
				schedule.pause();
				break;
		}
	}

	public void setAdViewListener(IAdViewNotifier listener) {
		this.listener = listener;
	}

}
