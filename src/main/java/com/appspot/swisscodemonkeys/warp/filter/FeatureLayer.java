/*
 * FeatureInstance delegates to this: load acquires resources, such as the bitmap, before draw
 * paints at an animation fraction.
 */
package com.appspot.swisscodemonkeys.warp.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.appspot.swisscodemonkeys.warp.WarpMesh;

/**
 * A drawable layer of a face feature.
 */
public interface FeatureLayer {

    public Bitmap getBitmap();

    /**
     * params supplies per-instance alpha through getAlpha.
     */
    public void load(Bitmap target, Bitmap targetMask, WarpMesh mesh, Matrix matrix, FeatureInstance params, Context context);

    /**
     * From FeatureInstance.draw, viewMatrix is identity and transformMatrix is placement times
     * view.
     */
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
    );

    public float getWidth();

    public float getHeight();
}
