/*
 * Effect with no settings of its own. It keeps the ImageEffects passed in and returns the result
 * of applyOldMagazine for each bitmap, without reading any other state.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class OldMagazineEffect extends ImageEffectBase {

    private ImageEffects imageEffects;

    protected OldMagazineEffect(ImageEffects imageEffects, String name) {
        super(imageEffects, name);
        this.imageEffects = imageEffects;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        // Has no parameters, so the result comes entirely from applyOldMagazine.
        return this.imageEffects.applyOldMagazine(bitmap);
    }
}
