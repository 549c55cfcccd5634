/*
 * Fetches forms through AdFormTask off the main thread and merges them into the shared bucket. If
 * the bundle carries an observer, it then switches to the main thread to serve it. The listener's
 * onStart and onFinish bracket the run, and onFinish fires before the main-thread callback, since
 * post only queues it.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import net.cyneza.credit.forms.FormObserver;
import net.cyneza.credit.forms.FormService;

/**
 * 请求广告 Forms: fetches "amount" forms of "width" x "height", keeps them, then on the main thread
 * hands the observer (the one in "observer") the next form, or the reason there is none.
 */
public class GetFormsCommand extends Command {
	private Context context;

	public GetFormsCommand(Context context, Bundle args) {
		super(args);
		this.context = context;
	}

	@Override
	public void execute() {
		CommandListener listener = getListener();
		if (listener != null) {
			listener.onStart();
		}
		final CommandResult result = new AdFormTask(context, bundle.getInt("amount"),
				bundle.getInt("width"), bundle.getInt("height")).sendRequest();
		int count = 0;
		// Only a success with data merges anything; otherwise count stays 0.
		if (result.code == 0 && result.data != null) {
			count = ((ArrayList) result.data).size();
			CreditConfig.getInstance().getDataCache().mergeForms((ArrayList) result.data);
		}
		// The observer is carried as the first element of a Serializable ArrayList so that it fits
		// in a Bundle.
		ArrayList holder = (ArrayList) bundle.getSerializable("observer");
		if (holder != null) {
			final FormObserver observer = (FormObserver) holder.get(0);
			final int formCount = count;
			CreditConfig.getInstance().post(new Callback() {
				@Override
				public void onResult(Object param) {
					// The bucket is checked when the callback runs, so any usable form, even one
					// cached earlier, goes through fetchNext. Otherwise a success reports "no ad
					// form" and a failure reports the server's desc.
					if (CreditConfig.getInstance().getDataCache().findBest() != null) {
						FormService.fetchNext(observer);
					} else {
						observer.onResult(formCount, result.code == 0 ? "no ad form" : result.desc);
					}
				}
			}, null);
		}
		if (listener != null) {
			listener.onFinish();
		}
	}
}
