package net.cyneza.credit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import java.io.FileInputStream;

import net.cyneza.credit.data.vo.BannerVO;
import net.cyneza.credit.task.AdLog;
import net.cyneza.credit.task.CreditConfig;

public class ImageAdView extends RelativeLayout
{	
	private static final String TAG = "------------->";
	private Bitmap	bitmap;
	private BannerVO	bannerVO;
	
	/**
	 * On every layout this builds a bitmap the size of the view and sets it as the background. It
	 * fills a white rectangle, then SRC_IN draws the ad image only where that rectangle is opaque.
	 * With zero corner radius the image is stretched over the whole view and its aspect ratio is
	 * not kept. A view with no width or height gets no new background.
	 */
	protected void onLayout(boolean change, int left, int top, int right, int bottom) 
	{
		super.onLayout(change, left, top, right, bottom);
		if ((bitmap != null) && (right > left) && (bottom > top)) {
			Paint	paint   = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setColor(Color.WHITE);
			Rect	src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect	dst = new Rect(0, 0, right - left, bottom - top);
			// Bitmap.createBitmap throws if the width or height is zero.
			Bitmap	layoutBitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
			Canvas	canvas = new Canvas(layoutBitmap);
			canvas.save();
	    	RectF rectF = new RectF(dst);
	    	canvas.drawRoundRect(rectF, 0	, 0, paint);
	    	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap,src, dst, paint);
			canvas.restore();
			setBackgroundDrawable(new BitmapDrawable(layoutBitmap));
        }
	}

	public static ImageAdView create(Context context, BannerVO bannerVO)
	{
		ImageAdView	view = null;
		if (bannerVO != null) {
			view = new ImageAdView(context);
			view.setData(bannerVO);
		}
		return view;
	}

	public ImageAdView(Context context) 
	{
		super(context);
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}
	
	/**
	 * bannerPicFile is opened as a file name in the app's private storage with openFileInput. A
	 * bitmap already set is kept and nothing is loaded. If loading fails, the error is logged,
	 * bitmap stays null and no background is drawn.
	 */
	public void setData(BannerVO bannerVO)
	{
		this.bannerVO = bannerVO;
	
		if ((bannerVO.bannerPicFile != null) && (bannerVO.bannerPicFile.length() > 0) && (bitmap == null)) {
			try{
				FileInputStream fileInputStream = CreditConfig.getInstance().getContext().openFileInput(bannerVO.bannerPicFile);
				bitmap = BitmapFactory.decodeStream(fileInputStream);
				fileInputStream.close();
			}catch(Exception e){
				AdLog.log(TAG,"[ImageAdView] setData() failed! bannerPicUrl="+bannerVO.bannerPicFile+" !"+e);	
			}
		}
		
		if (bitmap != null) {
			setBitmap(bitmap);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}
}
