/*
 * Positions a feature: fixed matrix, blend toward another placement, and saved form.
 */
package com.appspot.swisscodemonkeys.warp.filter;

import android.graphics.Matrix;

import com.appspot.swisscodemonkeys.warp.deform.SavedPlacement;

public interface Placement {

    public Matrix getMatrix();

    public Matrix interpolate(Placement end, float fraction);

    public SavedPlacement toSaved();
}
