package net.cyneza.credit.task;

import android.content.Context;
import android.os.Bundle;

public class RefreshPointsCommand extends Command {
	private Context context;

	public RefreshPointsCommand(Context context, Bundle args) {
		super(args);
		this.context = context;
	}

	private void notifyPoints(Context context) {
		int points = fetchPoints(context);
		int tempPoints = PointsStore.getPendingPoints(context);
		if (tempPoints == 0) {
			try {
				if (CreditConfig.getInstance().offersNotifier != null) {
					CreditConfig.getInstance().offersNotifier
					.onUpdatePointsCb(AdConfig.POINTS_CHANGED, points);
				}
			} catch (Exception e) {
			}
			return;
		}
		new AddScoreRequest(context, tempPoints)
				.sendRequest();

		// 刷新积分
		points = fetchPoints(context);
		try {
			if (CreditConfig.getInstance().offersNotifier != null) {
				CreditConfig.getInstance().offersNotifier.onUpdatePointsCb(
						AdConfig.POINTS_CHANGED, points);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void execute() {
		CommandListener listener = getListener();
		if (listener != null) {
			listener.onStart();
		}
		notifyPoints(context);
		if (listener != null) {
			listener.onFinish();
		}
	}
}
