package net.cyneza.credit.task;

import android.content.Context;
import android.os.Bundle;

import net.cyneza.credit.utils.NetworkChecker;

public abstract class Command {
	/**
	 * 任务Id
	 */
	protected int taskId;
	/**
	 * 是否取消
	 */
	protected volatile boolean cancelled;
	/**
	 * 传递的数据
	 */
	protected Bundle bundle;
	/**
	 * 事件通知接口
	 */
	protected CommandListener listener;

	public Command(Bundle args) {
		this.bundle = args;
		cancelled = false;
	}

	/**
	 * 获取积分
	 */
	public static int fetchPoints(Context context) {
		int tempPoints = PointsStore.getPendingPoints(context);
		int points;
		NetworkChecker checker = new NetworkChecker(context);
		if (PointsStore.isSynced(context) || !checker.isAvailable()) {
			points = PointsStore.getLocalPoints(context) + tempPoints;
			return points < 0 ? 0 : points;
		}

		// 提交上次积分
		if (tempPoints != 0) {
			CommandResult result = new AddScoreRequest(context, tempPoints)
					.sendRequest();
			if (result != null && result.code == 0) {
				PointsStore.setPendingPoints(context, 0);
			}
		}
		if (PointsStore.isSynced(context)) {
			points = PointsStore.getLocalPoints(context) + tempPoints;
			points = points < 0 ? 0 : points;
			AdConfig.getInstance().setCachedPoints(points);
			return points;
		}

		// 同步积分
		CommandResult result = new ScoreTask(context).sendRequest();

		if (result != null && result.code == 0) {
			points = (Integer) result.data;
			AdConfig.getInstance().setCachedPoints(points);
			AdConfig.getInstance().setSynced(true);
		} else {
			points = PointsStore.getLocalPoints(context) + PointsStore.getPendingPoints(context);
			points = points < 0 ? 0 : points;
			return points;
		}

		points = points < 0 ? 0 : points;
		return points;
	}

	public final CommandListener getListener() {
		return this.listener;
	}

	public final void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public final void setListener(CommandListener listener) {
		this.listener = listener;
	}

	/**
	 * 执行事件
	 */
	public abstract void execute();
}
