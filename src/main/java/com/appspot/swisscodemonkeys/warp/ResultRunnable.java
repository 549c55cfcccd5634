package com.appspot.swisscodemonkeys.warp;

// Runnable to fire the callback.
final class ResultRunnable implements Runnable {
  private TaskLoader owner;
  private final ValueHolder task;
  private final Object result;

  ResultRunnable(TaskLoader main, ValueHolder t, Object r) {
    owner = main;
    task = t;
    result = r;
  }

  @Override
  public void run() {
    // Hands the finished result to the task's setValue.
    task.setValue(result);
  }
}
