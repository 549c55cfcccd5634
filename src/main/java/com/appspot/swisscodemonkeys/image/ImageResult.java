/*
 * Holds a loaded bitmap with its title and an intent; only bitmap and title can be read outside.
 */
package com.appspot.swisscodemonkeys.image;

import android.content.Intent;
import android.graphics.Bitmap;

public final class ImageResult
{
    public final Bitmap bitmap;
    public final String title;
    private Intent intent;

    public ImageResult(Bitmap bitmap, String title, Intent intent)
    {
        super();
        this.intent = intent;
        this.bitmap = bitmap;
        this.title = title;
    }
}
