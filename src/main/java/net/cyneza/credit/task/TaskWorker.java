/*
 * Loops for good, taking requests from the engine's blocking queue and running each one's command
 * on this thread. While a command runs, the request and the command are recorded on the engine
 * under its lock, so other threads read a consistent pair.
 */
package net.cyneza.credit.task;

import android.os.Looper;

/**
 * TaskEngine's worker thread: runs the queued requests one by one, for the life of the process.
 * It has a Looper, so that the commands can show the server's messages as toasts.
 */
class TaskWorker implements Runnable {
	private static final String TAG = "TaskWorker";

	final TaskEngine engine;

	TaskWorker(TaskEngine engine) {
		this.engine = engine;
	}

	public void run() {
		Looper.prepare();
		while (true) {
			TaskRequest request;
			try {
				request = (TaskRequest) engine.requests.take();
			} catch (InterruptedException e) {
				return;
			}
			try {
				Command command = engine.createCommand(request.id, request.listener,
						request.commandName, request.params);
				synchronized (engine.lock) {
					engine.pendingRequest = request;
					engine.currentCommand = command;
				}
				command.execute();
			} catch (Exception e) {
				AdLog.error(TAG, "[TaskWorker] " + request.commandName + " failed: " + e);
			}
			synchronized (engine.lock) {
				engine.pendingRequest = null;
				engine.currentCommand = null;
			}
		}
	}
}
