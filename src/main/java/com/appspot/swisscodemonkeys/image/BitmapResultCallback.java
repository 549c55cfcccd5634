/*
 * Adapts a callback: the ImageResult given to onResult is unwrapped and only its bitmap is
 * forwarded, or null when the result itself is null.
 */
package com.appspot.swisscodemonkeys.image;

import android.graphics.Bitmap;

import cmn.ResultCallback;

final class BitmapResultCallback implements ResultCallback
{
    private final ResultCallback callback;
    private ImageUtil loader;

    BitmapResultCallback(ImageUtil loader, ResultCallback callback)
    {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result)
    {
        ImageResult r = (ImageResult) result;
        Bitmap b = r == null ? null : r.bitmap;
        callback.onResult(b);
    }
}
