package com.appspot.swisscodemonkeys.warp.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.appspot.swisscodemonkeys.warp.WarpMesh;

/**
 * Draws a bitmap.
 */
public class BitmapFeature implements FeatureLayer {

    /**
     * Filtering smooths the bitmap when the transform scales or rotates it.
     */
    protected final Paint paint;

    /**
     * Stays null until load runs, so getWidth and getHeight throw before that.
     */
    protected Bitmap bitmap;

    private int resId;

    public BitmapFeature(int resId) {
        this.resId = resId;
        paint = new Paint();
        paint.setFilterBitmap(true);
    }

    @Override
    public final Bitmap getBitmap() {
        return bitmap;
    }

    // L I F E C Y C L E

    @Override
    public void load
    (
        Bitmap target,
        Bitmap targetMask,
        WarpMesh mesh,
        Matrix mvpMatrix,
        FeatureInstance params,
        Context context
    ) {
        // Prevent downsampling.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;
        // Without this, the decoder scales the image to the screen density, and its size would
        // change from device to device. ARGB_8888 keeps the alpha channel.
        opts.inScaled = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Load bitmap from resource ID.
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
    }

    /**
     * Only transformMatrix positions the bitmap; viewMatrix is not used here.
     */
    @Override
    public void draw
    (
        Canvas canvas,
        float fraction,
        Matrix viewMatrix,
        Matrix transformMatrix,
        Bitmap target,
        int[] pixels,
        Bitmap targetMask,
        FeatureInstance params
    ) {
        // Set drawing alpha.
        paint.setAlpha(params.getAlpha(fraction));
        // Draw bitmap with transform matrix applied.
        canvas.drawBitmap(bitmap, transformMatrix, paint);
    }

    // U T I L I T I E S

    @Override
    public final float getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public final float getHeight() {
        return bitmap.getHeight();
    }

}
