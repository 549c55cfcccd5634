/*
 * Blocking FIFO of download tasks. It refuses a second task for a package that is already waiting,
 * comparing package names without regard to case.
 */
package net.cyneza.credit.task;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

import net.cyneza.credit.data.vo.ApkVO;

/**
 * The downloads waiting for TaskDownloadEngine's worker, one per package.
 */
class DownloadQueue {
	static final String TAG = "DownloadQueue";

	private LinkedBlockingQueue<DownloadTask> tasks = new LinkedBlockingQueue<DownloadTask>();

	/**
	 * Returns the queued task, or null when the package is already waiting.
	 */
	synchronized DownloadTask offer(ApkVO apk, boolean quiet) {
		// The scan and the insert share this lock, so two callers can't queue the same package. A
		// task the worker has already taken no longer counts, so its package can be queued again.
		Iterator<DownloadTask> it = tasks.iterator();
		while (it.hasNext()) {
			if (it.next().app.packageName.equalsIgnoreCase(apk.packageName)) {
				return null;
			}
		}
		DownloadTask task = new DownloadTask(this, apk, quiet);
		tasks.offer(task);
		return task;
	}

	DownloadTask take() throws InterruptedException {
		return tasks.take();
	}
}
