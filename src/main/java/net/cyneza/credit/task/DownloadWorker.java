/*
 * Blocks on the engine's download queue, runs each task in turn and publishes the running one in
 * engine.currentTask.
 */
package net.cyneza.credit.task;

/**
 * TaskDownloadEngine's worker thread: runs the queued downloads one by one.
 */
class DownloadWorker implements Runnable {
	final TaskDownloadEngine engine;

	DownloadWorker(TaskDownloadEngine engine) {
		this.engine = engine;
	}

	public void run() {
		while (true) {
			try {
				DownloadTask task = engine.queue.take();
				engine.currentTask = task;
				task.execute();
			} catch (InterruptedException e) {
				// An interrupt while waiting ends the thread; any other failure is logged and the
				// loop goes on.
				return;
			} catch (Exception e) {
				AdLog.error(DownloadQueue.TAG, "[DownloadWorker] download failed: " + e);
			}
			engine.currentTask = null;
		}
	}
}
