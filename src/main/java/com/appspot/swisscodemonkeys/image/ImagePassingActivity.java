/*
 * Base activity that gets its input bitmap through a static hand-off and keeps it across
 * recreation. A caller stores the bitmap with passImage before starting the activity, and onCreate
 * takes it with takePendingImage. On saving state the image is written as PNG to a new media entry
 * whose URI goes into the bundle; a recreated instance decodes it and deletes the entry, while
 * onResume deletes it if the instance survived.
 */
package com.appspot.swisscodemonkeys.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class ImagePassingActivity extends Activity
{
    private static final String TAG = ImagePassingActivity.class.getSimpleName();
    /**
     * Shared by all instances; takePendingImage clears it, so each passed bitmap reaches only one
     * onCreate.
     */
    private static Bitmap pendingBitmap;
    protected Bitmap inputImage;
    /**
     * Static, so the flag from the latest passImage call applies to whichever instance is
     * destroyed next.
     */
    private static boolean recycleOnDestroy;
    private ImageUtil loader;
    private Uri savedImageUri;

    protected static void passImage(Bitmap bitmap)
    {
        passImage(bitmap, false);
    }

    public static void passImage(Bitmap bitmap, boolean recycle)
    {
        recycleOnDestroy = recycle;
        if (!recycle)
        {
            pendingBitmap = bitmap;
        }
        else
        {
            // A copy is kept, so onDestroy recycles only that copy and leaves the caller's bitmap
            // usable.
            pendingBitmap = BitmapPool.getInstance().scaleCopy(bitmap, true);
        }
    }

    public static Bitmap takePendingImage()
    {
        Bitmap ret = pendingBitmap;
        pendingBitmap = null;
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loader = ImageUtil.create(this);
        if (savedInstanceState != null)
        {
            Uri uri = savedInstanceState.getParcelable("imageUri");
            if (uri != null)
            {
                // Restores the image saved by onSaveInstanceState, then removes the temporary
                // entry.
                inputImage = loader.decodeBitmapFromUri(uri, 2048);
                getContentResolver().delete(uri, null, null);
            }
        }
        else
        {
            inputImage = takePendingImage();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Resumed without recreation: the file saved for it is not needed.
        if (savedImageUri != null)
        {
            getContentResolver().delete(savedImageUri, null, null);
            savedImageUri = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        if (recycleOnDestroy && inputImage != null)
        {
            inputImage.recycle();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        if (inputImage == null)
        {
            Log.w(TAG, "no input image set");
            super.onSaveInstanceState(outState);
        }
        else
        {
            final String folder = "tmp";
            final String title = "tmp_" + ImageUtil.sampleChecksum(inputImage);
            final String description = "tmp.png";
            Uri uri = ImageUtil.insertJpegEntry(this, folder, title, description);
            loader.writeBitmap(inputImage, uri, Bitmap.CompressFormat.PNG);
            outState.putParcelable("imageUri", uri);
            savedImageUri = uri;
            super.onSaveInstanceState(outState);
        }
    }

}
