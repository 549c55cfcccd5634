/*
 * A Handler bound to the Looper of the thread that creates it, normally the main thread, so each
 * message's what code reaches the row's updateStatus there.
 */
package net.cyneza.credit.view;

import android.os.Handler;
import android.os.Message;

/**
 * Moves a row to the state a message names (AppItemView.updateStatus codes) on the main thread.
 */
class ItemHandler extends Handler
{
	final AppItemView view;

	ItemHandler(AppItemView view)
	{
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg)
	{
		view.updateStatus(msg.what);
	}
}
