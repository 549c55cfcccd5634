package net.cyneza.credit.task;

import android.content.Context;
import android.os.Bundle;

import net.cyneza.credit.utils.NetworkChecker;

public class SyncPointsCommand extends Command {
	private Context context;

	public SyncPointsCommand(Context context, Bundle args) {
		super(args);
		this.context = context;
	}

	public int syncPoints(Context context) {
		CommandResult result;
		int tempPoints = PointsStore.getPendingPoints(context);

		// 提交服务器上的积分
		if (tempPoints != 0) {
			result = new AddScoreRequest(context, tempPoints).sendRequest();
			if ((result != null) && (result.code == 0)) {
				PointsStore.setPendingPoints(context, 0);
			}
		}

		// 获取最新积分
		result = new ScoreTask(context).sendRequest();

		if ((result != null) && (result.code == 0)) {
			int tempScore = (Integer) result.data;
			PointsStore.setLocalPoints(context, tempScore);
			PointsStore.setSynced(context, true);
			tempPoints = tempScore < 0 ? 0 : tempScore;
			return tempPoints;
		}
		//提交失败: a change the server has not taken stays to be sent
		tempPoints = PointsStore.getLocalPoints(context) + PointsStore.getPendingPoints(context);
		tempPoints = tempPoints < 0 ? 0 : tempPoints;

		return tempPoints;
	}

	@Override
	public void execute() {
		int points;
		CommandListener listener = getListener();
		if (listener != null) {
			listener.onStart();
		}
		// 网络不可用
		NetworkChecker checker = new NetworkChecker(context);
		if (!checker.isAvailable()) {
			points = PointsStore.getLocalPoints(context)
					+ PointsStore.getPendingPoints(context);
			points = points < 0 ? 0 : points;
		} else {
			points = syncPoints(context);
		}
		if (listener != null)
			listener.onFinish();
		try {
			if (CreditConfig.getInstance().offersNotifier != null) {
				CreditConfig.getInstance().offersNotifier.onUpdatePointsCb(
						AdConfig.POINTS_CHANGED, points);
			}
		} catch (Exception e) {
		}
	}
}
