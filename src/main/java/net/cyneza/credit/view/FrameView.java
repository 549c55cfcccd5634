/*
 * Clickable overlay laid over banner content. It has a pressed-state green tint, a logo in the
 * top-right corner, and a hidden dark menu layer holding a download button. FrameClickListener and
 * this view share the package-private fields bannerVO, menuLayout and clickAction. The listener
 * reads the link and runnable and toggles the menu, and setBannerVO and BannerView supply them.
 * Disabling the view hides the menu again.
 */
package net.cyneza.credit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.cyneza.credit.MyResourceManager;
import net.cyneza.credit.data.vo.BannerVO;

public class FrameView extends RelativeLayout
{	
	private static final String TAG = "------------->";
	/**
	 * Read by FrameClickListener on each click; while it is null, clicks do nothing.
	 */
	BannerVO	bannerVO;

	/**
	 * Shown and hidden by FrameClickListener and by setEnabled(false).
	 */
	RelativeLayout	menuLayout;
	private ImageView	logoView;
	private ImageButton	downButton;
	private View.OnClickListener	clickListener = new FrameClickListener(this);
	private View.OnClickListener	downClickListener = new DownClickListener(this);
	public Runnable clickAction;
	
	
	public  FrameView(Context context) 
	{
		super(context);
		initView(context);
	}
	
	public FrameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initBackground()
	{
		StateListDrawable stateObj = new StateListDrawable();
		{
			Bitmap	bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			Canvas  canvas = new Canvas(bitmap);
			canvas.save();
			canvas.drawColor(Color.argb(68, 0, 0xff, 0));
			canvas.save();
			// The pressed tint needs both enabled and pressed. StateListDrawable uses the first
			// state set that matches, so the empty set, which matches every state, must be added
			// last or it would hide the pressed entry.
			int[] pressedState = new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed};
			// An alpha of 68 out of 255 gives a green tint at about a quarter opacity over the
			// content.
			int pressedColor = Color.argb(68, 0, 0xff, 0);
			int normalColor  = Color.argb(0, 0, 0, 0);
			{
				stateObj.addState(pressedState, new ColorDrawable(pressedColor));
				stateObj.addState(new int[]{}, new ColorDrawable(normalColor));
			}
			setBackgroundDrawable(stateObj);	
		}
	}
	
	private void initView(Context context)
	{
		// Order matters: setEnabled(true) runs before menuLayout exists, which is fine because the
		// override only touches menuLayout when enabled is false. initMenu comes after initLogo,
		// so the menu layer covers the logo.
		initBackground();
		initLogo(context);
		setEnabled(true);
		setClickable(true);
		initMenu(context);
		setOnClickListener(this.clickListener);
	}
	
	private void initLogo(Context context)
	{
		logoView = new ImageView(context);
		logoView.setScaleType(ImageView.ScaleType.CENTER);
		logoView.setImageBitmap(MyResourceManager.getInstance().getBitmap("logo_2.png"));
		
		RelativeLayout.LayoutParams	params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(logoView, params);
	}
	
	/** 下载框 */
	private void initMenu(Context context) {
			
		menuLayout = new RelativeLayout(context);
		{
			RelativeLayout.LayoutParams	ml = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			menuLayout.setLayoutParams(ml);
			menuLayout.setBackgroundColor(Color.argb(180, 0, 0, 0));
		}
		int mheight = 50;
		
		downButton = new ImageButton(context);
		{
			downButton.setBackgroundDrawable(new BitmapDrawable(MyResourceManager.getInstance().getBitmap("down.png")));
		}
		downButton.setOnClickListener(downClickListener);
		{
			// The download button is a fixed 220x50 px, against the menu's right edge and centred
			// vertically.
			RelativeLayout.LayoutParams	lp = new RelativeLayout.LayoutParams(220, mheight);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.bottomMargin = 20;
			downButton.setLayoutParams(lp);
		}
		// Hidden from the start; FrameClickListener makes it visible on an mcpa click.
		menuLayout.setVisibility(View.GONE);
		menuLayout.addView(downButton);
		addView(menuLayout);
	}
	
	public void setBannerVO(BannerVO vo)
	{
		bannerVO = vo;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling the view also closes any open menu. This needs initMenu to have run already.
		if (!enabled) {
			menuLayout.setVisibility(View.INVISIBLE);
		}
	}

}
