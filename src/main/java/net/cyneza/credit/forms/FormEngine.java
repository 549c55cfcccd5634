/*
 * Runs commands on one background worker. requestForms and commitLogs build a command through
 * CommandFactory with a new task id and put it on a queue bounded at 32; the first successful put
 * starts the worker thread, an EngineLoop that is given this engine. Ids come from an atomic
 * counter starting at 100000, so they are unique within the process, and -1 means no command was
 * created.
 */
package net.cyneza.credit.forms;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.cyneza.credit.task.Command;
import net.cyneza.credit.task.CommandFactory;
import net.cyneza.credit.task.CommandListener;
import net.cyneza.credit.task.CreditConfig;

public class FormEngine {
	private static final String TAG = "------------->";
	private static FormEngine instance = null;
	// 队列
	BlockingQueue queue = null;
	Object lock = new Object();
	Command currentRequest = null;
	// 是否已有常驻线程
	boolean started = false;

	// 累加器
	private final AtomicInteger counter = new AtomicInteger(100000);

	private Runnable worker = new EngineLoop(this);

	public static final synchronized FormEngine getInstance() {
		if (instance == null)
			instance = new FormEngine();
		return instance;
	}

	public FormEngine() {
		queue = new ArrayBlockingQueue(32);
	}

	/**
	 * Synchronized on the engine, so concurrent enqueues start at most one thread; started is
	 * never reset.
	 */
	private synchronized void startWorker() {
		// 开始守护线程
		if (started == false) {
			started = true;
			Thread t = new Thread(worker, TAG);
			t.start();
		}
	}

	/**
	 * 请求广告 Forms
	 * 
	 * @param amount
	 * @param width
	 * @param height
	 * @param observer
	 * @return
	 */
	public int requestForms(int amount, int width, int height, FormObserver observer) {
		Bundle params = new Bundle();
		params.putInt("amount", amount);
		params.putInt("width", width);
		params.putInt("height", height);
		if (observer != null) {
			// The observer is wrapped in an ArrayList so it can be stored in the Bundle as a
			// Serializable.
			ArrayList holder = new ArrayList();
			holder.add(observer);
			params.putSerializable("observer", holder);
		}
		// The id is taken before the command is built, so a failed build still uses up an id.
		int taskId = counter.getAndIncrement();
		Command task = createCommand(taskId, null, "getForms", params);
		// The id is returned whether or not enqueue accepted the command.
		if (task != null)
			enqueue(task);
		else
			taskId = -1;
		return taskId;
	}

	/**
	 * 将指定请求加入队列
	 * 
	 * @param task
	 * @return
	 */
	public boolean enqueue(Command task) {
		if (task == null)
			return false;
		// Returns false at once when the queue is full instead of letting put block the caller.
		if (queue.remainingCapacity() <= 0)
			return false;

		try {
			queue.put(task);
			startWorker();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 提交日志
	 */
	public int commitLogs() {
		int taskId = counter.getAndIncrement();
		Command task = createCommand(taskId, null, "commitLogs", null);
		if (task != null)
			enqueue(task);
		else
			taskId = -1;
		return taskId;
	}

	/**
	 * 根据任务名创建命令
	 * 
	 * @param taskId
	 * @param listener
	 * @param commandName
	 * @param args
	 * @return
	 */
	private Command createCommand(int taskId, CommandListener listener, String commandName, Bundle args) {
		Context context = CreditConfig.getInstance().getContext();
		Command command = CommandFactory.create(context, commandName, args);
		command.setTaskId(taskId);
		command.setListener(listener);
		return command;
	}

}
