/*
 * Banner container that stacks two full-size layers: a content layout holding the actual ad view,
 * and a FrameView overlay drawn on top. The overlay takes clicks and holds the banner data. create
 * picks the content view from bannerVO.type and hands the same data to the overlay through
 * setData.
 */
package net.cyneza.credit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import net.cyneza.credit.IAdViewNotifier;
import net.cyneza.credit.data.vo.BannerVO;

/**
 * Banner视图控件。
 * 该控件作为载体，能够根据广告的数据来加载出图片广告，文字广告，和URL广告的视图，
 * 并且能够作为当用户点击广告的时候，检查广告所在的包的安装情况，
 * 根据安装情况来传递监听事件给外部。
 */
public class BannerView extends RelativeLayout
{
	private FrameView		frameView;
	private RelativeLayout	contentLayout;
	private BannerVO	bannerVO;
	public BannerView(Context context) 
	{
		super(context);
		initLayout(context);
	}
	
	public BannerView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initLayout(context);
	}	
	
	public BannerView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initLayout(context);
	}
	
	/**
	 * A null bannerVO gives an empty banner with only the overlay. Type 0 adds an image ad, 1 a
	 * text ad, and 2 a WebView loading webUrl. Any other type adds no content.
	 */
	public static BannerView create(
			Context context, BannerVO bannerVO, IAdViewNotifier notifier)
	{
		BannerView banner = new BannerView(context);
		if (bannerVO != null) {
			banner.setData(bannerVO);
			View view = null;
			switch (bannerVO.type) {
			case 0:	// 图片广告
				view = ImageAdView.create(context, bannerVO);
				break;
			case 1:	// 文字广告
				view = TextAdView.create(context, bannerVO);
				break;
			case 2: {	// URL广告
				// The overlay is clickable and lies on top, so hiding it lets touches reach the
				// WebView.
				banner.frameView.setVisibility(GONE);
				WebView web = new WebView(context);
				web.loadUrl(bannerVO.webUrl);
				view = web;
				break;
			}
			default:
				break;
			}
			if (view != null) {
				banner.addContent(view);
			}
		}
		return banner;
	}
	
	private void initLayout(Context context)
	{
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, params);	
		
		// frameView is added after contentLayout, so it draws above the content and receives
		// touches first.
		frameView = new FrameView(context);
		addView(frameView, params);
	}

	public void addContent(View view)
	{
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentLayout.addView(view,params);	
	}

	/**
	 * FrameClickListener posts this runnable for links whose scheme is not mcpa.
	 */
	public void setClickRunnable(Runnable clickAction) {
		frameView.clickAction = clickAction;
	}
	
	public void setData(BannerVO bannerVO)
	{
		this.bannerVO = bannerVO;
		frameView.setBannerVO(bannerVO);
	}
}
