/*
 * Reacts to package broadcasts. Each one reloads the installed-package list. An added package
 * tracked in pendingInstalls is completed: its end time is stamped, an install log is posted, its
 * notification is cancelled and it is dropped from the map. A positive install id from a
 * successful log is saved in AdConfig, and launchAfterInstall starts the new app. The helpers read
 * the context and packageName fields that onReceive sets, so they depend on onReceive having run
 * first.
 */
package net.cyneza.credit;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Date;

import net.cyneza.credit.data.vo.ApkVO;
import net.cyneza.credit.data.vo.DownloadRecord;
import net.cyneza.credit.task.AdConfig;
import net.cyneza.credit.task.AdLog;
import net.cyneza.credit.task.CommandResult;
import net.cyneza.credit.task.CreditConfig;
import net.cyneza.credit.task.InstallLogCommand;

/**
 * Only ACTION_PACKAGE_ADDED does any work, and only for a package that has a record in
 * pendingInstalls.
 */
public class InstallReceiver extends BroadcastReceiver
{
	private static final String TAG = "------------->";

	private String packageName;

	private Context context;

	private void cancelNotification(ApkVO apk)
	{
		try
		{
			NotificationManager mgr = (NotificationManager) context.getSystemService(
					Context.NOTIFICATION_SERVICE);

			// The notification id is the hash of the apk id, so it has to match the id used when
			// the download notification was posted.
			mgr.cancel(apk.id.hashCode());
		}
		catch (Exception e)
		{
			AdLog.error(TAG, "[InstallReceiver]postNotification() failed:id=" + apk.id);
		}
	}

	private CommandResult commitInstallLog(DownloadRecord record)
	{
		Bundle bundle = new Bundle();
		bundle.putString("downAppId", record.apk.id);
		bundle.putLong("startInstall", record.startTime.getTime());
		bundle.putLong("endInstall", record.endTime.getTime());
		bundle.putString("downAppidEncode", record.apk.encodedId);
		InstallLogCommand command = new InstallLogCommand(context, bundle);
		CommandResult retVal = command.execute();
		// A null result or any non-zero code counts as failure; it is logged and still returned
		// for the caller to check.
		if(retVal==null||retVal.code !=0)
		{
			AdLog.error(TAG, "[InstallReceiver]" + " commitInstallLog() failed! apkid=" + record.apk.id);
		}
		return retVal;
	}

	public void handleInstall(DownloadRecord record)
	{
		// Missing times default to now, so the log command gets both timestamps.
		if (record.startTime == null)
		{
			record.startTime = new Date();
		}
		if (record.endTime == null)
		{
			record.endTime = new Date();
		}
		CommandResult result = commitInstallLog(record);
		// Only a reply with code 0 yields an install id; otherwise it stays 0 and AdConfig is left
		// unchanged.
		int installid = 0;
		if (result != null && result.code == 0)
		{
			installid = (Integer) result.data;
		}
		if (installid > 0)
		{
			AdConfig.getInstance().setInstallId(installid);
			AdConfig.getInstance().setInstalled(true);
		}
		
		// 安装完成后启动该应用
		if (AdConfig.launchAfterInstall)
		{
			try
			{
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				if (intent != null)
				{
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		Uri uri = intent.getData(); // package:<package-name>
		// packageName is the key for the pendingInstalls lookup and for the launch intent.
		packageName = uri.getSchemeSpecificPart(); // <package-name>
		CreditConfig.getInstance().loadInstalledPackages(context);

		if (Intent.ACTION_PACKAGE_INSTALL.equals(intent.getAction()))
		{
		}
		else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
		{
			if (CreditConfig.getInstance().pendingInstalls.containsKey(packageName))
			{
				DownloadRecord record = (DownloadRecord) CreditConfig.getInstance().pendingInstalls.get(packageName);
				record.endTime = new Date();
				handleInstall(record);
				cancelNotification(record.apk);
				// Removed last, so a repeat ADDED broadcast for the same package does nothing
				// further.
				CreditConfig.getInstance().pendingInstalls.remove(packageName);
			}
		}
		else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
		{}
		else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()))
		{}
	}

}
