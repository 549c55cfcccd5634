package com.appspot.swisscodemonkeys.warp.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.warp.WarpMesh;

/**
 * Draws a black oval in a fixed 40x40 box. The size never changes, so getWidth and getHeight
 * always report 40.
 */
public final class CircleFeature implements FeatureLayer {

    private int width = 40;

    private int height = 40;

    private RectF bounds;

    private Paint paint;

    /**
     * Stays null until load runs. Load takes it from the shared BitmapPool and draws the circle
     * once with identity matrices at fraction 1, which gives endAlpha.
     */
    private Bitmap bitmap;

    public CircleFeature() {
        bounds = new RectF();
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }

    @Override
    public final Bitmap getBitmap() {
        return bitmap;
    }

    // L I F E C Y C L E

    @Override
    public final void load
    (
        Bitmap target,
        Bitmap targetMask,
        WarpMesh mesh,
        Matrix mvpMatrix,
        FeatureInstance params,
        Context context
    ) {
        // Obtain bitmap from the pool
        bitmap = BitmapPool.getInstance().obtainArgbBitmap(width, height);
        // Draw circle on the bitmap
        draw(
            BitmapPool.getInstance().getCanvas(bitmap), 1.0f, new Matrix(), new Matrix(),
            target,
            null,
            target,
            params
        );
    }

    /**
     * Bounds and paint are reused on every call, so one CircleFeature cannot draw two instances at
     * the same time.
     */
    @Override
    public final void draw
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
        // Set the circle alpha.
        paint.setAlpha(params.getAlpha(fraction));
        // Set circle bounds.
        bounds.top = bounds.left = 0.0f;
        // Bounds must be reset on every call because mapRect replaces them with the transformed
        // rectangle.
        bounds.right = width;
        bounds.bottom = height;
        // Transform circle bounds.
        transformMatrix.mapRect(bounds);
        // Draw transformed circle.
        canvas.drawOval(bounds, paint);
    }

    // U T I L I T I E S

    @Override
    public final float getWidth() {
        return width;
    }

    @Override
    public final float getHeight() {
        return height;
    }
}
