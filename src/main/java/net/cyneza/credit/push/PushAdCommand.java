package net.cyneza.credit.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.cyneza.credit.CynezaCreditService;
import net.cyneza.credit.data.model.PushAd;
import net.cyneza.credit.task.AdConfig;
import net.cyneza.credit.task.AdLog;
import net.cyneza.credit.task.CreditConfig;
import net.cyneza.credit.task.IntentFactory;
import net.cyneza.credit.utils.AppUtils;
import net.cyneza.credit.utils.ImageLoader;

/**
 * 
 * 推送广告,通知用户
 * 
 */
public class PushAdCommand {
	private static final String TAG = "------------->";
	protected PushAd pushAd;
	private Bitmap bitmap = null;
	private Context context;
	private NotificationManager notificationManager;

	public PushAdCommand(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private ImageView findImageView(View parent) {
		ImageView target = null;
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int count = group.getChildCount();
			for (int i = count; i > 0; i--) {
				View child = group.getChildAt(i - 1);
				target = findImageView(child);
				if (target != null) {
					return target;
				}
			}
		} else if (parent instanceof ImageView) {
			target = (ImageView) parent;
		}
		return target;
	}

	protected Bitmap loadBitmap(String imageUrl) {
		Bitmap bitmap = null;
		try {
			bitmap = AppUtils.readCachedBitmap(imageUrl);
			if (bitmap == null) {
				bitmap = ImageLoader.load(imageUrl);
				if (bitmap != null) {
					AppUtils.saveBitmap(bitmap, imageUrl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public Void start(PushAd pushAd) {
		this.pushAd = pushAd;
		try {
			bitmap = loadBitmap(pushAd.imageUrl);
		} catch (Exception e) {
			e.printStackTrace();
			AdLog.log(TAG, "[PushAdCommand] getbitmap() failed");
		}
		CreditConfig.getInstance()
				.post(new PushAdCallback(this), this);
		return null;
	}

	/**
	 * 显示通知
	 */
	protected Void showNotification(PushAd pushAd) {
		try {
			Notification notification = new Notification(
					AdConfig.pushAdIcon, pushAd.text, System
							.currentTimeMillis());
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			if (pushAd.playSound) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}

			String contentTitle = pushAd.title;
			String contentText = pushAd.text;

			PendingIntent contentIntent;
			if (CynezaCreditService.getInstance() != null && pushAd.url != null) {
				Intent intent = new Intent(context, CynezaCreditService.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(pushAd.url));
				contentIntent = PendingIntent.getService(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT
								| PendingIntent.FLAG_CANCEL_CURRENT);
			} else if (pushAd.url != null) {
				Intent intent = IntentFactory.createIntent(context);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(pushAd.url));
				contentIntent = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT
								| PendingIntent.FLAG_CANCEL_CURRENT);
			} else {
				contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
			}
			notification.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent);
			if (bitmap != null && notification.contentView != null) {
				// 获取视图
				View view = View.inflate(context, notification.contentView
						.getLayoutId(), null);
				ImageView imageView = findImageView(view);
				notification.contentView.setImageViewBitmap(imageView.getId(),
						bitmap);
			}

			notificationManager.notify(pushAd.id.hashCode(), notification);
		} catch (Exception e) {
			AdLog.error(TAG, "[PushAdCommand] showNotification() failed! " + e);
		}
		return null;
	}
}
