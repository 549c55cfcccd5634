/*
 * Receives package broadcasts and reports fresh installs and removals to InstallTracker, passing
 * the package name without its "package:" prefix. Updates that replace an existing package are
 * ignored, and AppBrain is initialised first on every broadcast.
 */
package com.appspot.swisscodemonkeys.featured;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.promo.InstallTracker;

import com.appbrain.AppBrain;

public class InstallBroadcastReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        AppBrain.initApp(context);
        String data = intent.getData().toString();
        if (data == null || !data.startsWith("package:"))
        {
            return;
        }
        // Reinstalls send both a removal and an addition marked as replacing; skipping them keeps
        // such updates from counting as an uninstall or a new install.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
        {
            return;
        }
        // Get the name of the package
        data = data.substring("package:".length());
        // E.g. data "package:com.example.app" has become "com.example.app" here.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
        {
            InstallTracker.onPackageAdded(context, data);
        }
        else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
        {
            InstallTracker.onPackageRemoved(context, data);
        }
    }

}
