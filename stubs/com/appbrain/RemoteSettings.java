/*
 * Stand-in for the AppBrain SDK's settings interface: the settings the promo server pushed.
 */
package com.appbrain;

public interface RemoteSettings {

    String get(String key);

    String get(String key, String defValue);
}
