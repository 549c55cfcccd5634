/*
 * When run, calls the stored task's setValue with the stored result, so whoever runs it chooses
 * the thread on which the result is delivered.
 */
package com.appspot.swisscodemonkeys.warp;

// Runnable to fire the callback.
final class ResultRunnable implements Runnable {
  private TaskLoader owner;
  private final ValueHolder task;
  private final Object result;

  ResultRunnable(TaskLoader loader, ValueHolder valueTask, Object value) {
    owner = loader;
    task = valueTask;
    result = value;
  }

  @Override
  public void run() {
    task.setValue(result);
  }
}
