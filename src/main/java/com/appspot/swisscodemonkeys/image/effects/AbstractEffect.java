/*
 * Base Effect that holds a name, an ordered parameter list and the shared ImageEffects helper.
 * apply runs the subclass's process and then, if asked, hands the input bitmap back to the pool.
 * writeJson and getParams both read the one params list, so a parameter registered with addParam,
 * normally from a constructor, shows up in both.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

import com.appspot.swisscodemonkeys.image.BitmapPool;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractEffect implements Effect {

    protected final ImageEffects effects;

    protected final BitmapPool bitmapPool;
    protected final BitmapPool pool;

    private final String name;

    /**
     * Raw list that only addParam fills, always with EffectParameter objects, which writeJson
     * relies on when it casts.
     */
    private final List params = new ArrayList();

    protected final Matrix matrix = new Matrix();

    public AbstractEffect(String name, ImageEffects effects) {
        this.name = name;
        this.effects = effects;
        // Captured once, so bitmapPool, pool and effects.bitmapPool are the same pool.
        this.bitmapPool = effects.bitmapPool;
        this.pool = effects.bitmapPool;
    }

    protected final void addParam(EffectParameter effectParameter) {
        this.params.add(effectParameter);
    }

    @Override
    public Bitmap apply(Bitmap bitmap, boolean recycleInput) {
        Bitmap result = process(bitmap);
        // Recycling waits until process has returned, because process still reads the input
        // bitmap.
        if (recycleInput) {
            this.effects.bitmapPool.recycleBitmap(bitmap);
        }
        return result;
    }

    @Override
    public final void writeJson(JSONObject json) throws JSONException {
        for (EffectParameter effectParameter : (List<EffectParameter>) this.params) {
            // JSONObject.put replaces an existing key, so if two parameters share a key the one
            // added last wins.
            json.put(effectParameter.getKey(), effectParameter.getValue());
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getKey() {
        // The key is the display name, not a separate identifier.
        return this.name;
    }

    @Override
    public final List getParams() {
        // Returns the live list rather than a copy, so a change here also changes what writeJson
        // writes.
        return this.params;
    }

    @Override
    public final Effect copy() {
        return this.effects.copyEffect(this);
    }

    protected abstract Bitmap process(Bitmap bitmap);
}
