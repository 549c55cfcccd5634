/*
 * Stand-in for the AppBrain SDK's settings interface (com.appbrain.RemoteSettings).
 */
package com.appbrain;

public interface RemoteSettings {

    String get(String key);

    String get(String key, String defValue);
}
