package com.appspot.swisscodemonkeys.warp;

// Runnable that computes a task's value and hands it back to the loader.
final class BackgroundRunnable implements Runnable {
  private final ValueHolder task;
  private final Object[] args;
  private TaskLoader owner;

  BackgroundRunnable(TaskLoader loader, ValueHolder valueTask) {
    owner = loader;
    task = valueTask;
    args = null;
  }

  @Override
  public void run() {
    // Runs on the worker thread. The computed value goes back through the loader for delivery.
    Object result = task.getValue();
    TaskLoader.deliverResult(owner,task,result);
  }
}
