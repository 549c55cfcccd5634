/*
 * Posts download notifications under one low-importance channel. The notification id doubles as
 * the pending-intent request code, so each notification keeps its own tap intent.
 */
package net.cyneza.credit.task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The download notifications; a tap on one starts its intent.
 */
class NotificationHelper {
	private static final String CHANNEL_ID = "cyneza_download";

	static void showNotification(Context context, int id, int icon, String title, String text) {
		// The short form uses the title as the content title too, and attaches no tap action.
		showNotification(context, id, icon, title, title, text, null);
	}

	static void showNotification(Context context, int id, int icon, String title, String appName,
			String message, Intent intent) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Channels exist from Android 8 on; creating one that already exists only updates it,
			// so this runs on every call.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon).setTicker(title).setContentTitle(appName).setContentText(message)
				.setAutoCancel(true);
		if (intent != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		// Reusing an id replaces the notification already shown under it.
		manager.notify(id, builder.build());
	}
}
