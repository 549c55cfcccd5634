/*
 * Applies the JPEG orientation tag to a decoded bitmap: the tag is read from the file at the URI's
 * path, and a 90, 180 or 270 degree value rotates the bitmap by that much with rotateBitmap.
 */
package com.appspot.swisscodemonkeys.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;

/**
 * A variant of ImageUtil that applies the Exif rotation information of jpegs.
 */
public final class ExifImageLoader extends ImageUtil
{

    protected ExifImageLoader(Context context, Handler h)
    {
        super(context, h);
    }

    @Override
    protected final Bitmap transformBitmap(Bitmap input, Uri uri)
    {
        try
        {
            ExifInterface exif = new ExifInterface(uri.getPath());
            // A missing tag reads as ORIENTATION_NORMAL; that value, flips and transposes all keep
            // rotationInDegrees at 0, so the input is returned unrotated.
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationInDegrees = 0;
            if (rotation == ExifInterface.ORIENTATION_ROTATE_90)
            {
                rotationInDegrees = 90;
            }
            else if (rotation == ExifInterface.ORIENTATION_ROTATE_180)
            {
                rotationInDegrees = 180;
            }
            else if (rotation == ExifInterface.ORIENTATION_ROTATE_270)
            {
                rotationInDegrees = 270;
            }
            if (rotationInDegrees != 0)
            {
                input = rotateBitmap(input, rotationInDegrees);
            }
        }
        catch (IOException e)
        {
            // A file that cannot be read still yields the unrotated input.
            Log.i("", "Error reading Exif information, probably not a jpeg.");
        }
        return input;
    }

}
