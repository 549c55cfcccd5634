/*
 * Runs AppConfigTask's request between the listener's onStart and onFinish; the request's result
 * is not looked at here.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.os.Bundle;

/**
 * 初始化: fetches the publisher's settings from the server.
 */
public class InitCommand extends Command {
	private Context context;

	public InitCommand(Context context, Bundle args) {
		super(args);
		this.context = context;
	}

	@Override
	public void execute() {
		CommandListener listener = getListener();
		if (listener != null) {
			listener.onStart();
		}
		new AppConfigTask(context).sendRequest();
		if (listener != null) {
			listener.onFinish();
		}
	}
}
