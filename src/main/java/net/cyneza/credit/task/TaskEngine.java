package net.cyneza.credit.task;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 任务引擎
 * 
 */
public class TaskEngine {
	private static final String TAG = "------------->";

	/**
	 * Singleton design pattern.
	 */
	private static TaskEngine instance = null;

	final AtomicInteger idGenerator = new AtomicInteger(1);
	/**
	 * 任务队列
	 */
	BlockingQueue requests = new ArrayBlockingQueue(128);

	/**
	 * 当前任务
	 */
	Command currentCommand = null;

	TaskRequest pendingRequest = null;

	/**
	 * 同步块，锁
	 */
	Object lock = new Object();

	boolean started = false;

	/**
	 * 工作线程
	 */
	private Runnable worker = new TaskWorker(this);

	private TaskEngine() {

	}

	/**
	 * 提交请求
	 */
	private int submitCommand(String command, CommandListener listener,
			Bundle params) {
		return enqueue(command, listener, params);
	}

	final Command createCommand(int taskId, CommandListener listener,
			String commandName, Bundle args) {
		Context context = CreditConfig.getInstance().getContext();
		Command command = CommandFactory.create(context, commandName, args);
		command.setTaskId(taskId);
		command.setListener(listener);
		return command;
	}

	public static final synchronized TaskEngine getInstance() {
		if (instance == null) {
			instance = new TaskEngine();
		}
		return instance;
	}

	/**
	 * 入队
	 */
	private int enqueue(String commandName, CommandListener listener, Bundle params) {
		TaskRequest entry = new TaskRequest(this, commandName, listener, params);
		if (!requests.offer(entry)) {
			return -1;
		}
		return entry.id;
	}

	private synchronized void startWorker() {
		if (!started) {
			started = true;
			Thread t = new Thread(worker, TAG);
			t.start();
		}
	}

	/**
	 * 获取推广信息
	 */
	public int getPushAds(int type) {
		Bundle params = new Bundle();
		params.putInt("GetPushAdsMode", type);
		final int taskId = submitCommand("getPushAd", null, params);

		if (taskId >= 0)
			startWorker();
		return taskId;
	}

	/**
	 * 减少积分
	 */
	public int spendPoints(CommandListener listener, int amountToSpend) {
		int points = PointsStore.getLocalPoints(CreditConfig.getInstance()
				.getContext())
				+ PointsStore.getPendingPoints(CreditConfig.getInstance()
						.getContext());
		if (amountToSpend > points) {
			return -1;
		}

		int tempPoints = PointsStore.getPendingPoints(CreditConfig.getInstance()
				.getContext())
				- amountToSpend;

		PointsStore.setPendingPoints(CreditConfig.getInstance().getContext(),
				tempPoints);
		if (tempPoints == 0)
			return -1;

		final int taskId = submitCommand("spendPoints", listener,
				null);
		if (taskId >= 0)
			startWorker();
		return taskId;
	}

	/**
	 * 初始化
	 */
	public int init() {
		int taskId = submitCommand("init", null, null);
		if (taskId >= 0) {
			startWorker();
		}
		return taskId;
	}

	/**
	 * 添加积分
	 */
	public int awardPoints(CommandListener listener, int amountToAward) {
		int tempPoints = PointsStore.getPendingPoints(CreditConfig.getInstance()
				.getContext())
				+ amountToAward;

		PointsStore.setPendingPoints(CreditConfig.getInstance().getContext(),
				tempPoints);
		if (tempPoints == 0)
			return -1;

		final int taskId = submitCommand("awardPoints", listener,
				null);
		if (taskId >= 0)
			startWorker();

		return taskId;
	}

	/**
	 * 显示推荐应用
	 */
	public int showAppOffers() {
		int taskId = idGenerator.getAndIncrement();
		Command command = createCommand(taskId, null, "showAppOffers", null);
		if (command != null) {
			CreditConfig.getInstance().post(new CommandCallback(this), command);
		}
		return taskId;
	}

	/**
	 * 获取积分
	 */
	public int getPoints() {
		if (PointsStore.isSynced(CreditConfig.getInstance().getContext())) {
			int taskId = idGenerator.getAndIncrement();
			Command command = createCommand(taskId, null, "getPoints",
					null);
			if (command != null) {
				command.execute();
			}
			return taskId;
		} else {
			int taskId = submitCommand("getPoints", null, null);
			if (taskId >= 0) {
				startWorker();
			}
			return taskId;
		}
	}

	/**
	 * 显示反馈界面
	 */
	public int showFeedback() {
		int taskId = idGenerator.getAndIncrement();
		Command command = createCommand(taskId, null,
				"showFeedback", null);
		if (command != null) {
			CreditConfig.getInstance().post(new CommandCallback(this),
					command);
		}
		return taskId;
	}
}
