/*
 * Click handler for a FrameView overlay that acts on the scheme of bannerVO.link. For mcpa links
 * it launches the package if it is installed, and otherwise shows or hides the overlay's menu. For
 * other schemes it posts the frame's clickAction.
 */
package net.cyneza.credit.view;

import android.content.Intent;
import android.view.View;

import net.cyneza.credit.task.CreditConfig;

class FrameClickListener implements View.OnClickListener
{
	final FrameView frameView;

	FrameClickListener(FrameView frameView) {
		this.frameView = frameView;
	}
	
	public void onClick(View v)
	{
		if (frameView.bannerVO != null) 
		{
			String[] uriParts = frameView.bannerVO.link.split("://", 2);
			if (uriParts.length >= 2) 
			{
				if (uriParts[0].equals("mcpa")) {
					// 已安装则直接启动应用
					if ((frameView.bannerVO.packageName != null) && (frameView.bannerVO.packageName.length() > 0) 
							&& (frameView.bannerVO.packageName.compareTo("null") != 0)) 
					{
						// The installed package list is reloaded on every click so containsKey
						// sees the current state.
						CreditConfig.getInstance().loadInstalledPackages(v.getContext());
						if (CreditConfig.getInstance().installedVersions.containsKey(frameView.bannerVO.packageName)) 
						{
							try {
								Intent intent = v.getContext().getPackageManager()
										.getLaunchIntentForPackage(frameView.bannerVO.packageName);
								// NEW_TASK is needed when startActivity is called from a context
								// that may not be an Activity.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								v.getContext().startActivity(intent);
								return;
							} catch (Exception e) {
								// Any failure while launching ends the click, without toggling the
								// menu.
								return;
							}
						}
					}
					// The menu starts GONE, which is not VISIBLE, so the first click shows it;
					// later clicks switch between VISIBLE and INVISIBLE.
					if (frameView.menuLayout.getVisibility() == View.VISIBLE) {
						frameView.menuLayout.setVisibility(View.INVISIBLE);
					} else {
						frameView.menuLayout.setVisibility(View.VISIBLE);
					}
				} else if (frameView.clickAction != null) {
					// post queues the runnable on the view's UI thread to run after the current
					// click finishes.
					frameView.post(frameView.clickAction);
				}
			}
		}
	}
}
