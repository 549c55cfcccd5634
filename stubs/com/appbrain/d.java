/*
 * Stand-in for the AppBrain SDK's settings interface under its short name (com.appbrain.d).
 */
package com.appbrain;

public interface d {

    String a(String key);

    String a(String key, String defValue);
}
