/*
 * Sharpening effect with three registered parameters, radius, factor and thresh. Their current
 * values go to a Sharpener that is made on first use and draws on the base class's bitmapPool.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class AdvancedSharpenEffect extends ImageEffectBase {

    /**
     * Defaults to 5 in the range 0 to 10, and exactly 0 skips sharpening altogether.
     */
    private final EffectParameter radius = new EffectParameter("radius", 5.0f, 0.0f, 10.0f);

    private final EffectParameter factor;

    private final EffectParameter threshold;

    private Sharpener sharpener;

    private ImageEffects imageEffects;

    protected AdvancedSharpenEffect(ImageEffects imageEffects, String name) {
        super(imageEffects, name);
        // Factor defaults to 1 in the range 0 to 5.
        this.factor = new EffectParameter("factor", 1.0f, 0.0f, 5.0f);
        // The key is thresh, not threshold, and EffectParameter uses its name as the JSON key, so
        // saved chains carry thresh.
        this.threshold = new EffectParameter("thresh", 10.0f, 0.0f, 20.0f);
        this.imageEffects = imageEffects;
        addParam(this.radius);
        addParam(this.factor);
        addParam(this.threshold);
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        // The sharpener is created on the first call and reused afterwards.
        if (this.sharpener == null) {
            this.sharpener = new Sharpener(this.bitmapPool);
        }
        // Radius 0 returns the input bitmap itself, so apply() with recycleInput true would
        // recycle the returned bitmap.
        return this.radius.value != 0.0f ? this.sharpener.sharpen(bitmap, this.radius.value, this.factor.value, this.threshold.value) : bitmap;
    }
}
