/*
 * Checks the active network through ConnectivityManager. Connected means a network exists and
 * reports itself connected, and any failure counts as offline; there is also a long toast for the
 * no-network case.
 */
package net.cyneza.credit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Whether the device is online; isConnected, isAvailable and isNetworkAvailable are the one check.
 */
public class NetworkChecker
{
	private Context context;

	public NetworkChecker(Context context)
	{
		this.context = context;
	}

	public boolean isConnected()
	{
		try
		{
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active, for example in airplane
			// mode.
			NetworkInfo info = manager.getActiveNetworkInfo();
			return info != null && info.isConnected();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean isAvailable()
	{
		return isConnected();
	}

	public boolean isNetworkAvailable()
	{
		return isConnected();
	}

	public void showNoNetworkTip()
	{
		Toast.makeText(context, "网络不可用", Toast.LENGTH_LONG).show();
	}
}
