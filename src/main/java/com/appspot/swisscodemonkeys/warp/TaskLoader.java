package com.appspot.swisscodemonkeys.warp;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs tasks on a background "loader" thread and posts their results back through the
 * handler given at construction.
 */
public final class TaskLoader {

    final Handler mainHandler;
    private final Handler workerHandler;

    /**
     * new Handler() binds to the calling thread's Looper, so construct this on the thread that
     * should receive results.
     */
    public TaskLoader() {
        this(new Handler());
    }

    private TaskLoader(Handler handler) {
        mainHandler = handler;
        // Each instance starts its own thread.
        HandlerThread thread = new HandlerThread("loader");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }

    static void deliverResult(TaskLoader loader, ValueHolder task, Object result) {
        loader.mainHandler.post(new ResultRunnable(loader, task, result));
    }

    /**
     * Tasks run one at a time, in posting order, on the single loader thread.
     */
    public final void load(ValueHolder task) {
        workerHandler.post(new BackgroundRunnable(this, task));
    }
}
