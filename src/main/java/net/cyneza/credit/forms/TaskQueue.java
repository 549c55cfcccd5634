/*
 * Runs pool work on one daemon thread, so strategies never overlap and run in the order they were
 * posted.
 */
package net.cyneza.credit.forms;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the form pool's work one at a time on a background thread.
 */
public class TaskQueue {
	private static final String TAG = "TaskQueue";

	private static ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, TAG);
			// A daemon thread, so pending work never keeps the process alive.
			thread.setDaemon(true);
			return thread;
		}
	});

	public static void post(final Strategy strategy) {
		executor.execute(new Runnable() {
			public void run() {
				// An exception here ends this task only; the executor starts a new thread for the
				// next one.
				strategy.execute();
			}
		});
	}
}
