/*
 * Finds the clicked offer through the parent view's tag. The button must therefore sit directly
 * inside an AppItemView whose tag is that row's ApkVO.
 */
package net.cyneza.credit;

import android.view.View;

import net.cyneza.credit.data.vo.ApkVO;
import net.cyneza.credit.task.TaskDownloadEngine;
import net.cyneza.credit.view.AppItemView;

/**
 * The install button of a row: queues the row's app for download and shows it downloading.
 */
class InstallClickListener implements View.OnClickListener
{
	final AppListAdapter adapter;

	InstallClickListener(AppListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View v)
	{
		AppItemView row = (AppItemView) v.getParent();
		ApkVO apk = (ApkVO) row.getTag();
		// State changes only when enqueue returns true; a refused download leaves ins and the row
		// as they were.
		if (TaskDownloadEngine.getInstance().enqueue(apk, false))
		{
			apk.ins = 4;
			row.updateStatus(1026);
		}
	}
}
