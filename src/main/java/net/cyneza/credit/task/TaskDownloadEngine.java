package net.cyneza.credit.task;

import net.cyneza.credit.data.vo.ApkVO;

public class TaskDownloadEngine {
	
	private static final String TAG = "------------->";
	
	private static TaskDownloadEngine instance = null;
	
	DownloadQueue queue = new DownloadQueue();
	DownloadTask currentTask;
	
	Object lock = new Object();
	boolean started = false;
	
	private Runnable worker = new DownloadWorker(this);
	
	public static final synchronized TaskDownloadEngine getInstance() {
		if (instance == null) {
			instance = new TaskDownloadEngine();
		}
		return instance;
	}
	
	/**
	 * 启动任务
	 */
	private void startWorker() {
		if (!started) {
			started = true;
			Thread thread = new Thread(worker, TAG);
			thread.start();
		}
	}
	
	/**
	 * 入队
	 */
	public boolean enqueue(ApkVO apk, boolean quieted) {
		//校验包名
		if(apk == null || apk.packageName == null) {
			return false;
		}
		
		//检查该任务是否在进行中
		if(currentTask!=null && currentTask.app.packageName.compareToIgnoreCase(apk.packageName) == 0) {
			return false;
		}
		
		DownloadTask task = queue.offer(apk, quieted);
		if (task!=null) {
			startWorker(); 
			return true;
		} else {
			return false;
		}
	}
}
