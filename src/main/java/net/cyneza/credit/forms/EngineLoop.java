/*
 * Worker loop for FormEngine: it blocks on the engine's queue and runs each command in turn. While
 * a command runs, it is recorded under the engine's lock so other threads can see it.
 */
package net.cyneza.credit.forms;

import net.cyneza.credit.task.AdLog;
import net.cyneza.credit.task.Command;

/**
 * FormEngine's worker thread: runs the queued commands one by one.
 */
class EngineLoop implements Runnable {
	private static final String TAG = "EngineLoop";

	final FormEngine engine;

	EngineLoop(FormEngine engine) {
		this.engine = engine;
	}

	public void run() {
		while (true) {
			Command command;
			try {
				command = (Command) engine.queue.take();
			} catch (InterruptedException e) {
				// An interrupt while waiting is the only way the loop ends, and the thread then
				// exits.
				return;
			}
			synchronized (engine.lock) {
				engine.currentRequest = command;
			}
			try {
				command.execute();
			} catch (Exception e) {
				// A failing command is logged and skipped, so the loop keeps serving later
				// commands.
				AdLog.error(TAG, "[EngineLoop] command failed: " + e);
			}
			synchronized (engine.lock) {
				engine.currentRequest = null;
			}
		}
	}
}
