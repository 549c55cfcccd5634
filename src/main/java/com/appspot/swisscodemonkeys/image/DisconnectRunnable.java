/*
 * Runnable that closes the listener's media scanner connection when it is run.
 */
package com.appspot.swisscodemonkeys.image;

final class DisconnectRunnable implements Runnable {
	
	private MediaScanListener client;
	
	DisconnectRunnable(MediaScanListener parent) {
		client = parent;
	}
	
	@Override
	public final void run() {
		client.connection.disconnect();
	}
}
