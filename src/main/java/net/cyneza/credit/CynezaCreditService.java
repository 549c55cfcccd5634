/*
 * Background service that exposes its running instance through a static getter. It starts
 * Bootstrap on creation if Bootstrap is not already running, and stops it on destruction. Each
 * start request whose Intent carries a data string opens that string through UrlOpener. Binding is
 * not supported, so onBind returns null.
 */
package net.cyneza.credit;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import net.cyneza.credit.task.Bootstrap;
import net.cyneza.credit.task.CreditConfig;
import net.cyneza.credit.task.TaskEngine;
import net.cyneza.credit.utils.UrlOpener;

public class CynezaCreditService extends Service
{
	private static final String TAG = "------------->";

	private static CynezaCreditService instance = null;

	private TaskEngine creditManager = null;

	private CreditConfig creditState = null;

	public static CynezaCreditService getInstance()
	{
		return instance;
	}

	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		creditManager = TaskEngine.getInstance();
		creditState = CreditConfig.getInstance();
		if (!Bootstrap.isStarted())
		{
			Bootstrap.start(this);
		}
	}

	@Override
	public void onDestroy()
	{
		if (Bootstrap.isStarted())
		{
			Bootstrap.stop();
		}
		super.onDestroy();
		// Cleared after super.onDestroy, so getInstance returns null once the service is gone.
		instance = null;
		creditManager = null;
	}

	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		String notificationData = intent.getDataString();
		if (notificationData != null)
		{
			new UrlOpener(this).open(notificationData);
		}
	}

}
