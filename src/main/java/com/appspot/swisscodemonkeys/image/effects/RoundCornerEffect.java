/*
 * Effect with two adjustable parameters, radius and border. process converts both into pixel sizes
 * relative to the bitmap width and hands the drawing to ImageEffects.roundCorners.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class RoundCornerEffect extends ImageEffectBase {

    private final EffectParameter radius;

    private final EffectParameter border;

    private ImageEffects imageEffects;

    protected RoundCornerEffect(ImageEffects imageEffects, String name) {
        super(imageEffects, name);
        this.radius = new EffectParameter("radius", 12.0f, 2.0f, 25.0f);
        this.border = new EffectParameter("border", 2.0f, 0.0f, 15.0f);
        this.imageEffects = imageEffects;
        // addParam gives both parameters to the base class. process reads their current value
        // fields on every call, so a changed value takes effect on the next run.
        addParam(this.radius);
        addParam(this.border);
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        // Both parameters are percentages of the bitmap width. For example, radius 12 on a 500 px
        // wide bitmap gives 60 px.
        float radiusPixels = (this.radius.value * bitmap.getWidth()) / 100.0f;
        // Border 2 on a 500 px width gives 10 px. Any width under 50 px gives a border under 1,
        // which the int cast below turns into 0.
        float borderPixels = (this.border.value * bitmap.getWidth()) / 100.0f;
        // The border width is truncated to whole pixels.
        return this.imageEffects.roundCorners(bitmap, radiusPixels, (int) borderPixels);
    }
}
