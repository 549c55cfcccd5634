/*
 * Tracks whether the device is offline and runs registered listeners when connectivity returns.
 * start() stores the app context, records the current state and registers a receiver for
 * connectivity broadcasts. Each broadcast calls onConnectivityChanged, which compares the new
 * state with the stored one. Listeners run only on an offline-to-online transition, not on every
 * broadcast.
 */
package cmn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's network state. Runnables registered here run (on the main thread) each time the
 * network comes back after being lost. Before CmnConfig.init the state is unknown and counts as
 * online.
 */
public final class NetworkState {
  private static final List<Runnable> listeners = new CopyOnWriteArrayList<Runnable>();
  private static Context context;
  /**
   * Last state seen by start or onConnectivityChanged; guarded by the class lock.
   */
  private static boolean offline = false;

  private NetworkState() {}

  static synchronized void start(Context appContext) {
    // Repeated calls with the same context do nothing, so the receiver is registered once per
    // context.
    if (context == appContext) {
      return;
    }
    context = appContext;
    offline = isOffline();
    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    BroadcastReceiver receiver = new ConnectivityReceiver();
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        appContext.registerReceiver(receiver, filter);
      }
    } catch (Exception e) {
      Log.w("cmn", e);
    }
  }

  public static boolean isOffline() {
    Context c;
    synchronized (NetworkState.class) {
      c = context;
    }
    if (c == null) {
      return false;
    }
    try {
      ConnectivityManager manager =
          (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = manager.getActiveNetworkInfo();
      return info == null || !info.isConnected();
    } catch (Exception e) {
      // Without the permission or the service the state is unknown: counted as online.
      return false;
    }
  }

  public static void register(Runnable listener) {
    listeners.add(listener);
  }

  /**
   * The state is queried outside the lock, then the old value is read and the new one stored in
   * one locked step, so two broadcasts can't both see the same previous value. Example: stored
   * true and now false runs the listeners; stored false and now false does nothing.
   */
  static void onConnectivityChanged() {
    boolean nowOffline = isOffline();
    boolean wasOffline;
    synchronized (NetworkState.class) {
      wasOffline = offline;
      offline = nowOffline;
    }
    if (wasOffline && !nowOffline) {
      // A failing listener is logged and does not stop the rest.
      for (Runnable listener : listeners) {
        try {
          listener.run();
        } catch (Exception e) {
          Log.w("cmn", e);
        }
      }
    }
  }

  private static final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      onConnectivityChanged();
    }
  }
}
