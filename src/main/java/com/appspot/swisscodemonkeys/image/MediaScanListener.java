/*
 * Bridges MediaScannerConnection callbacks to a Handler: on connection it posts a
 * MediaScanRunnable, and on scan completion a DisconnectRunnable, each given this listener, whose
 * path, mimeType and connection fields are package-visible. Both runnables run on the handler's
 * thread, not the scanner's callback thread.
 */
package com.appspot.swisscodemonkeys.image;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;

/**
 * Listener class connecting a MediaScannerConnection to a handler to do something after the scan has completed.
 */
final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient
{
    private Handler handler;
    final String path;
    final String mimeType;
    MediaScannerConnection connection;

    public MediaScanListener(Handler handler, String path, String mimeType)
    {
        super();
        this.path = path;
        this.mimeType = mimeType;
        this.handler = handler;
    }

    public final void setConnection(MediaScannerConnection connection)
    {
        this.connection = connection;
    }

    @Override
    public final void onMediaScannerConnected()
    {
        handler.post(new MediaScanRunnable(this));
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri)
    {
        handler.post(new DisconnectRunnable(this));
    }
};
