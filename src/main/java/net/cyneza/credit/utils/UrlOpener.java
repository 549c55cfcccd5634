/*
 * Sends a VIEW intent for the URL from any context. Null or empty URLs are ignored, and when no
 * app can take the link the failure is logged instead of thrown.
 */
package net.cyneza.credit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.cyneza.credit.task.AdLog;

/**
 * Opens a link in the app that handles it (browser, market).
 */
public class UrlOpener
{
	private static final String TAG = "UrlOpener";

	private Context context;

	public UrlOpener(Context context)
	{
		this.context = context;
	}

	public void open(String url)
	{
		if (url == null || url.length() == 0)
		{
			return;
		}
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Required when the context is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			AdLog.error(TAG, "[UrlOpener] open() failed: url=" + url + " " + e);
		}
	}
}
