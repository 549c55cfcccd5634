/*
 * Finishes a load shown with a progress dialog: the dialog is dismissed, then a non-null Bitmap
 * goes to the wrapped callback inside an ImageResult with an empty title and the stored intent. A
 * null result is forwarded as null and an error toast is shown.
 */
package com.appspot.swisscodemonkeys.image;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import cmn.ResultCallback;

final class ProgressCallback implements ResultCallback
{
    private final ProgressDialog dialog;
    private final ResultCallback callback;
    private final Intent intent;
    private final Context context;
    private ImageUtil loader;

    ProgressCallback(ImageUtil loader, ProgressDialog dialog, ResultCallback callback, Intent intent,
            Context context)
    {
        this.loader = loader;
        this.dialog = dialog;
        this.callback = callback;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void onResult(Object result)
    {
        // Any result other than a Bitmap or null throws here, before the dialog is dismissed.
        Bitmap bitmap = (Bitmap) result;
        dialog.dismiss();
        if (bitmap != null)
        {
            ImageResult r = new ImageResult(bitmap, "", intent);
            callback.onResult(r);
        }
        else
        {
            callback.onResult(null);
            Toast.makeText(context, "error loading image", Toast.LENGTH_SHORT).show();
        }
    }
}
