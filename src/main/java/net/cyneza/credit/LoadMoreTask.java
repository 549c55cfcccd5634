/*
 * Requests the page that starts at the list size captured when the task is built. activity.loading
 * stays true from onPreExecute until onPostExecute, so callers can check it before starting
 * another load. A failed request leaves the list unchanged but still hides the spinner and clears
 * the flag.
 */
package net.cyneza.credit;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import net.cyneza.credit.task.AppListTask;
import net.cyneza.credit.task.CommandResult;

/**
 * Appends the next page of the app list, with its icons, while the footer spinner shows.
 */
class LoadMoreTask extends AsyncTask<Void, Void, ArrayList>
{
	final CynezaAppListActivity activity;

	private int firstResult;

	LoadMoreTask(CynezaAppListActivity activity)
	{
		this.activity = activity;
		// For example, 20 apps shown when the task is created ask for results starting at 20.
		this.firstResult = activity.apps.size();
	}

	@Override
	protected void onPreExecute()
	{
		activity.loading = true;
		activity.footerProgress.setVisibility(View.VISIBLE);
	}

	@Override
	protected ArrayList doInBackground(Void... params)
	{
		CommandResult result = new AppListTask(activity, firstResult).sendRequest();
		if (result.code != 0 || result.data == null)
		{
			return null;
		}
		ArrayList page = (ArrayList) result.data;
		LoadListTask.loadIcons(page);
		return page;
	}

	@Override
	protected void onPostExecute(ArrayList page)
	{
		if (page != null)
		{
			activity.apps.addAll(page);
			LoadListTask.markInstalled(activity.apps);
			activity.adapter.notifyDataSetChanged();
		}
		activity.footerProgress.setVisibility(View.INVISIBLE);
		activity.loading = false;
	}
}
