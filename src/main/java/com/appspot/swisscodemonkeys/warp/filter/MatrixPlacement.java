/*
 * Placement kept as uniform scale, rotation in degrees, and translation, combined into a Matrix
 * that scales about the origin, then rotates, then translates. interpolate blends the four values
 * linearly and writes the result into a reused scratch matrix, so each call overwrites the Matrix
 * returned by the previous call. toSaved and the SavedPlacement constructor round-trip the same
 * four values.
 */
package com.appspot.swisscodemonkeys.warp.filter;

import android.graphics.Matrix;

import com.appspot.swisscodemonkeys.warp.deform.SavedPlacement;
import com.appspot.swisscodemonkeys.warp.deform.SavedPlacementBuilder;

public final class MatrixPlacement implements Placement {

    private float scale;

    private float rotation;

    private float translateX;

    private float translateY;

    private Matrix transform;

    private Matrix scratch;

    public MatrixPlacement(float scale, float rotation, float translateX, float translateY) {
        this.rotation = rotation;
        this.translateX = translateX;
        this.translateY = translateY;
        this.scale = scale;
        updateMatrix();
    }

    public MatrixPlacement(SavedPlacement saved) {
        // Each value has its own SavedPlacement field; this mapping and toSaved must stay in step.
        rotation = saved.getRotation();
        scale = saved.getScale();
        translateX = saved.getTranslateX();
        translateY = saved.getTranslateY();
        updateMatrix();
    }

    /**
     * Weight 0 gives a and 1 gives z; lerp(10, 30, 0.25) = 0.75*10 + 0.25*30 = 15.
     */
    private static float lerp(float a, float z, float bias) {
        return (1 - bias) * a + bias * z;
    }

    /**
     * Derives transform from the fields and allocates scratch for interpolate; no other method
     * changes the fields, so transform stays current.
     */
    private void updateMatrix() {
        this.transform = new Matrix();
        transform.setScale(scale, scale);
        transform.postRotate(rotation);
        transform.postTranslate(translateX, translateY);
        this.scratch = new Matrix();
    }

    @Override
    public final Matrix getMatrix() {
        // Returns the stored matrix itself; FeatureInstance copies it with set before
        // concatenating.
        return transform;
    }

    @Override
    public final Matrix interpolate(Placement mEndPlace, float t) {
        // The end placement must also be a MatrixPlacement, or this cast throws
        // ClassCastException.
        MatrixPlacement end = (MatrixPlacement) mEndPlace;
        // Degrees blend as plain numbers: 350 to 10 at 0.5 gives 180, not 0.
        float n_rotation  = lerp(rotation,  end.rotation, t);
        float n_translateX = lerp(translateX, end.translateX, t);
        float n_translateY = lerp(translateY, end.translateY, t);
        float n_scale     = lerp(scale,     end.scale,     t);
        scratch.setScale(n_scale, n_scale);
        scratch.postRotate(n_rotation);
        scratch.postTranslate(n_translateX, n_translateY);
        return scratch;
    }

    @Override
    public final SavedPlacement toSaved() {
        SavedPlacementBuilder saved = SavedPlacement.newBuilder();
        saved.setRotation(rotation);
        saved.setScale(scale);
        saved.setTranslateX(translateX);
        saved.setTranslateY(translateY);
        return saved.build();
    }
}
