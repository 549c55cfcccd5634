/*
 * Text banner: a grey-to-black gradient background, a 50 px icon on the left, a TitleView to its
 * right, and a message line under the title. setData loads the icon by file name from private
 * storage with openFileInput, then sets the title and message. create builds the view, fills it,
 * and starts the title marquee. Layout rules link the views by ids 257 to 259, so initIcon,
 * initTitle and initMessage must run in that order.
 */
package net.cyneza.credit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileInputStream;

import net.cyneza.credit.data.vo.BannerVO;
import net.cyneza.credit.task.AdLog;
import net.cyneza.credit.task.CreditConfig;

public class TextAdView extends RelativeLayout implements View.OnClickListener
{
	private static final String TAG = "------------->";
	
	private ImageView		iconView;
	private TitleView		titleView;
	private TextView		msgView;
	private Bitmap			iconBitmap;
	private BannerVO		bannerVO;
	
    public TextAdView(Context context) 
    {
        super(context);
        initView();
    }
    
    public static TextAdView create(Context context, BannerVO bannerVO)
    {
        TextAdView view = null;

        if (bannerVO != null) {
            view = new TextAdView(context);
            view.setData(bannerVO);
            view.startMarquee();
        }
        return view;
    }
    
	private void initView()
	{
		createBackground();
		initIcon();
		initTitle();
		initMessage();	
		startMarquee();
		setOnClickListener(this);
	}
	
	// 背景
	private void createBackground() {
		Bitmap bitmap = null;
		// The gradient is drawn once into a 100x100 bitmap. As a BitmapDrawable background it is
		// stretched to the view's bounds.
		bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		int[] colors = new int[] {0xffa7a7a7, 0xff030303};
		// The gradient runs vertically from y=0 to y=100, matching the bitmap height, so one full
		// light-to-dark band fills it.
		LinearGradient shader = new LinearGradient(0, 0, 0, 100, colors, null, Shader.TileMode.REPEAT);
		Paint paint = new Paint();
		paint.setShader(shader);
		Canvas canvas = new Canvas(bitmap);
		canvas.save();
		canvas.drawRect(new Rect(0, 0, 100, 100), paint);
		canvas.restore();
		setBackgroundDrawable(new BitmapDrawable(bitmap));
	}
	
	// 图标
	private void initIcon() {
		this.iconView = new ImageView(getContext());
		iconView.setId(257);

		RelativeLayout.LayoutParams lp = null;
		lp = new RelativeLayout.LayoutParams(50, 50);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = 10;
		addView(iconView, lp);
	}
	
	// 标题
	private void initTitle() 
	{
		this.titleView = new TitleView(getContext());
		titleView.setId(258);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Uses iconView's id, so initIcon must already have run.
        lp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		lp.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
		lp.leftMargin = 10;
		addView(titleView, lp);
	}
	
	// 文字信息
	private void initMessage() 
	{		
		this.msgView = new TextView(getContext());
		msgView.setId(259);
		msgView.setTextColor(Color.LTGRAY);
		msgView.setTextSize(13);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The message lines up with the title's left edge and sits 2 px below it, so initTitle
        // must run first.
        lp.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId()); 
        lp.addRule(RelativeLayout.BELOW, titleView.getId()); 
        lp.topMargin = 2;
        this.addView(msgView, lp); 
	}
	
	/**
	 * Delegates to TitleView.
	 */
	public void startMarquee()
	{
		titleView.startMarquee();
	}

	public void onClick(View v) {
		int count = 0;
		count++;
	}

	/**
	 * iconFile is a file name in private storage, not a URL. If the load fails, any earlier
	 * iconBitmap stays on screen.
	 */
	public void setData(BannerVO bannerVO)
	{
		this.bannerVO = bannerVO;
		
		// A null or empty iconFile skips loading and leaves the icon as it was.
		if((bannerVO.iconFile!=null)&&(bannerVO.iconFile.length()>0)){
			try{
				FileInputStream fileInputStream = CreditConfig.getInstance().getContext().openFileInput(bannerVO.iconFile);
				// If the file opens but can't be decoded, decodeStream returns null. The check
				// below then leaves the icon view showing its previous image.
				iconBitmap = BitmapFactory.decodeStream(fileInputStream);
				fileInputStream.close();
			}catch(Exception e){
				AdLog.log(TAG,"[TextAdView] setData() failed! iconUrl="+bannerVO.iconFile+" !"+e);	
			}
		}
		
		if (iconBitmap != null) {
			iconView.setImageBitmap(iconBitmap);
		}
		// Title and message are set even when the icon could not be loaded.
		titleView.setTitle(bannerVO.title);
		msgView.setText(bannerVO.msg);
	}
	
	/**
	 * Unlike setData, this passes the bitmap straight to the view, so passing null clears the
	 * icon.
	 */
	public void setIconBitmap(Bitmap iconBitmap)
	{
		this.iconBitmap = iconBitmap;
		iconView.setImageBitmap(this.iconBitmap);
	}
	
	public void setMsg(String msg)
	{
		msgView.setText(msg);
	}
	
	public void setTitle(String title)
	{
		titleView.setTitle(title);
	}

	
}
