/*
 * Crop effect with no parameters that passes the bitmap to ImageEffects.cropToAspect and returns
 * the result. It reads no state besides the stored imageEffects.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class LandscapeEffect extends ImageEffectBase {

    private ImageEffects imageEffects;

    protected LandscapeEffect(ImageEffects imageEffects, String name) {
        super(imageEffects, name);
        this.imageEffects = imageEffects;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        // Uses a fixed ratio of 1.8, and there is no parameter to change it.
        return this.imageEffects.cropToAspect(bitmap, 1.8f);
    }
}
