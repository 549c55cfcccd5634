/*
 * Runs one push-ad request and starts a notification command for each ad it returns, wrapping the
 * work in the listener's onStart and onFinish callbacks.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import net.cyneza.credit.data.model.PushAd;
import net.cyneza.credit.push.PushAdCommand;

/**
 * 获取推送广告: fetches the push ads and shows each as a notification.
 */
public class PushAdsCommand extends Command {
	private Context context;

	public PushAdsCommand(Context context, Bundle args) {
		super(args);
		this.context = context;
	}

	@Override
	public void execute() {
		CommandListener listener = getListener();
		if (listener != null) {
			listener.onStart();
		}
		CommandResult result = new PushAdTask(context).sendRequest();
		// Only a zero code with a non-null list goes on, and null entries are skipped; a failed
		// request still reaches onFinish below.
		if (result.code == 0 && result.data != null) {
			for (Object ad : (ArrayList) result.data) {
				if (ad != null) {
					new PushAdCommand(context).start((PushAd) ad);
				}
			}
		}
		if (listener != null) {
			listener.onFinish();
		}
	}
}
