package net.cyneza.credit.task;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import net.cyneza.credit.forms.PendingLogStore;
import net.cyneza.credit.utils.NetworkChecker;

public class CommitLogCommand extends Command{
	
	private static final String TAG = "------------->";

	private Context context;

	public CommitLogCommand(Context context, Bundle args) {
		super(args);
		this.context = context;
	}

	@Override
	public void execute() {
		CommandListener listener = getListener();
		if (listener != null) {
			listener.onStart();
		}
		NetworkChecker checker = new NetworkChecker(context);
		if (!checker.isAvailable()) {
			if (listener != null) {
				listener.onFinish();
			}
			return;
		}
		// 积分汇报操作列
		ArrayList logs = PendingLogStore.getInstance().getPending();
		if (logs.size() > 0) {
			CommandResult result = new ShowLogRequest(context, logs)
					.sendRequest();
			if ((result != null) && (result.code == 0)
					&& (result.data != null)) {
				int id = (Integer) result.data;
				if (id > 0) {
					PendingLogStore.getInstance().remove(id);
				}
			}
		}
		if (listener != null) {
			listener.onFinish();
		}
	}

}
