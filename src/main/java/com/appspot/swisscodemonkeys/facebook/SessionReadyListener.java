/*
 * Single-method callback interface with no arguments and no return value.
 */
package com.appspot.swisscodemonkeys.facebook;

/**
 * Called once the session holds a token, whether restored or freshly authorized.
 */
public interface SessionReadyListener {
	public void onSessionReady();
}
