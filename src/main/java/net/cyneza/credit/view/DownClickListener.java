/*
 * On a click, hides the banner's menu and, when a banner is set, takes the id after the link's
 * scheme prefix. The offer is fetched on a new thread, since sendRequest does network work off the
 * UI thread, and a returned offer is queued for download.
 */
package net.cyneza.credit.view;

import android.content.Context;
import android.view.View;

import net.cyneza.credit.data.vo.ApkVO;
import net.cyneza.credit.task.CommandResult;
import net.cyneza.credit.task.CpaAppConfigTask;
import net.cyneza.credit.task.TaskDownloadEngine;

/**
 * The banner's download button: fetches the offer its "mcpa://<encoded id>" link names and queues
 * it for download.
 */
class DownClickListener implements View.OnClickListener
{
	final FrameView frameView;

	DownClickListener(FrameView frameView)
	{
		this.frameView = frameView;
	}

	public void onClick(View v)
	{
		frameView.menuLayout.setVisibility(View.INVISIBLE);
		if (frameView.bannerVO == null)
		{
			return;
		}
		final Context context = v.getContext();
		// Precondition: the link is at least as long as the seven-character prefix, which is cut
		// by length alone.
		final String encodedId = frameView.bannerVO.link.substring("mcpa://".length());
		new Thread(new Runnable()
		{
			public void run()
			{
				CommandResult result = new CpaAppConfigTask(context, encodedId).sendRequest();
				if (result.data != null)
				{
					TaskDownloadEngine.getInstance().enqueue((ApkVO) result.data, false);
				}
			}
		}).start();
	}
}
