/*
 * Runnable that asks the listener's scanner connection to scan its stored path and MIME type.
 */
package com.appspot.swisscodemonkeys.image;

final class MediaScanRunnable implements Runnable {
	
	private MediaScanListener client;
	
	MediaScanRunnable(MediaScanListener parent) {
		client = parent;
	}
	
	@Override
	public final void run() {
		client.connection.scanFile(client.path, client.mimeType);
	}
}
