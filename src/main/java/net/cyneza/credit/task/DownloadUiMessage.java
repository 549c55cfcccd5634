/*
 * Fixed set of what the main thread needs to post one download notification, passed along with the
 * task it concerns.
 */
package net.cyneza.credit.task;

import android.content.Intent;

/**
 * A download notification to show on the main thread.
 */
class DownloadUiMessage {
	final DownloadTask task;
	final int icon;
	final String title;
	final String appName;
	final String message;
	final Intent intent;

	DownloadUiMessage(DownloadTask task, int icon, String title, String appName, String message, Intent intent) {
		this.task = task;
		this.icon = icon;
		this.title = title;
		this.appName = appName;
		this.message = message;
		this.intent = intent;
	}
}
