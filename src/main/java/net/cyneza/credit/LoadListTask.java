/*
 * Fetches the first page through AppListTask in the background, but only when the activity's list
 * was empty at construction. It also loads missing icons into CreditConfig's shared icon map. Back
 * on the UI thread it appends and sorts any fetched page, marks installed apps and refreshes the
 * adapter. loadIcons and markInstalled are reused by LoadMoreTask.
 */
package net.cyneza.credit;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import net.cyneza.credit.data.vo.ApkVO;
import net.cyneza.credit.task.AppListTask;
import net.cyneza.credit.task.CommandResult;
import net.cyneza.credit.task.CreditConfig;
import net.cyneza.credit.utils.ImageLoader;

/**
 * Fills the app list: the first page when the list is still empty, the icons the list lacks, and
 * the install state of each app.
 */
class LoadListTask extends AsyncTask<Void, Void, ArrayList>
{
	final CynezaAppListActivity activity;

	private ArrayList shown;

	LoadListTask(CynezaAppListActivity activity)
	{
		this.activity = activity;
		// A copy taken on the UI thread, so doInBackground iterates it instead of activity.apps.
		// It also decides once whether a first page is requested.
		this.shown = new ArrayList(activity.apps);
	}

	/**
	 * Fetches the icons that are not cached yet, so the rows can show them.
	 */
	static void loadIcons(ArrayList apps)
	{
		// A URL whose load returns null is not stored, so it is tried again on the next call.
		// Icons already in the map are never fetched twice.
		Map icons = CreditConfig.getInstance().icons;
		for (Object o : apps)
		{
			ApkVO apk = (ApkVO) o;
			if (apk != null && apk.iconUrl != null && !icons.containsKey(apk.iconUrl))
			{
				Bitmap bitmap = ImageLoader.load(apk.iconUrl);
				if (bitmap != null)
				{
					icons.put(apk.iconUrl, bitmap);
				}
			}
		}
	}

	/**
	 * An app the device has counts as installed; one that is downloading keeps its state.
	 */
	static void markInstalled(ArrayList apps)
	{
		// Any app whose package is in installedVersions gets ins 1, whatever its earlier state.
		// Apps not found there are left untouched.
		Map installed = CreditConfig.getInstance().installedVersions;
		for (Object o : apps)
		{
			ApkVO apk = (ApkVO) o;
			if (apk != null && apk.packageName != null && installed.containsKey(apk.packageName))
			{
				apk.ins = 1;
			}
		}
	}

	@Override
	protected ArrayList doInBackground(Void... params)
	{
		ArrayList page = null;
		if (shown.isEmpty())
		{
			// Requests from offset 0. A nonzero code or missing data leaves page null, and icons
			// are then loaded for the list already shown.
			CommandResult result = new AppListTask(activity, 0).sendRequest();
			if (result.code == 0 && result.data != null)
			{
				page = (ArrayList) result.data;
			}
		}
		loadIcons(page != null ? page : shown);
		return page;
	}

	@Override
	protected void onPostExecute(ArrayList page)
	{
		if (page != null)
		{
			activity.apps.addAll(page);
			// Only this first page is sorted with the activity's comparator; LoadMoreTask appends
			// later pages without sorting.
			Collections.sort(activity.apps, activity.comparator);
		}
		// Runs even when nothing was fetched, so a list that was already shown gets fresh install
		// states and icons.
		markInstalled(activity.apps);
		activity.adapter.notifyDataSetChanged();
	}
}
