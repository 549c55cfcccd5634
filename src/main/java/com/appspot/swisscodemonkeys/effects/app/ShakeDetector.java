/*
 * Recognizes shakes from accelerometer samples. start() registers this listener and stop()
 * unregisters it. onSensorChanged handles at most one sample per 100 ms and counts jumps in the
 * summed acceleration. Three jumps without a 500 ms pause record a shake time in lastShake, at
 * most once per second.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listener that detects a device being shaken.
 */
public final class ShakeDetector implements SensorEventListener {
  /**
   * Compared with speed, the change in axis sum per ms times 10000; a change of 8 over 100 ms
   * gives 800, above 750.
   */
  private static final int THRESHOLD = 750;
  private static final int LONGEST_SHAKE_PAUSE = 500;
  private static final int LONGEST_MOVE_PAUSE = 1000;
  private static final int DELAY = 100;
  private static final int SHAKES_BEFORE_ACTION = 3;
  private Context context;
  private int shakeCount;
  private long lastUpdate;
  private long lastShake;
  private long lastForce;
  private float lastX;
  private float lastY;
  private float lastZ;
  private SensorManager sensorManager;

  public ShakeDetector(Context context) {
    this.context = context;
  }

  /*
   * Register this listener.
   */
  public final void start() {
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    if (sensorManager != null) {
      Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      if (accelerometer != null) {
        boolean registered = sensorManager.registerListener(this, accelerometer,
            SensorManager.SENSOR_DELAY_GAME);
        // sensorManager stays non-null here, so stop() still calls unregisterListener.
        if (!registered) {
          sensorManager.unregisterListener(this);
        }
      }
    }
  }

  /*
   * End listening for sensor events, de-register them.
   */
  public final void stop() {
    if (sensorManager != null) {
      sensorManager.unregisterListener(this);
      // Nulling it makes a second stop() do nothing.
      sensorManager = null;
    }
  }

  /*
   * Do nothing.
   */
  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    // Required
  }

  @Override
  public final void onSensorChanged(SensorEvent event) {
    long curTime = System.currentTimeMillis();
    // A gap over 500 ms since the last strong jump restarts the count, so the jumps must come
    // close together.
    if (curTime - lastForce > LONGEST_SHAKE_PAUSE)
      shakeCount = 0;

    float[] values = event.values;
    // only allow one update every 100ms.
    if ((curTime - lastUpdate) > DELAY) {
      // On the first sample lastUpdate is 0, so diffTime is huge and speed stays near zero.
      long diffTime = (curTime - lastUpdate);
      float axisSum = values[0] + values[1] + values[2];
      // Sums are compared, not per-axis changes, so one axis rising while another falls by the
      // same amount cancels out.
      float diff = Math.abs(axisSum - lastX - lastY - lastZ);
      float speed = (diff / diffTime) * 10000;
      if (speed > THRESHOLD) {
        shakeCount++;
        if (shakeCount >= SHAKES_BEFORE_ACTION) {
          // Within a second of the last recorded shake, shakeCount is not reset and keeps growing
          // until a 500 ms pause.
          if ((curTime - lastShake) > LONGEST_MOVE_PAUSE) {
            lastShake = curTime;
            shakeCount = 0;
          }
        }
        lastForce = curTime;
      }

      lastUpdate = curTime;
      lastX = values[0];
      lastY = values[1];
      lastZ = values[2];
    }
  }
}
