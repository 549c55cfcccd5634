/*
 * Desaturates the input into a pooled bitmap of matching form and then runs three curve tables
 * over it. The first table comes from a steep inverting curve and the other two from a plain
 * inverting one. Both tables are built on the first call and kept for later calls.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class CurvesEffect extends ImageEffectBase {

    private int[] invertLut;

    private int[] steepInvertLut;

    private ImageEffects imageEffects;

    protected CurvesEffect(ImageEffects imageEffects, String name) {
        super(imageEffects, name);
        this.imageEffects = imageEffects;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        Bitmap result = this.bitmapPool.obtainCompatibleBitmap(bitmap);
        this.imageEffects.drawWithColorFilter(bitmap, this.imageEffects.createCanvas(result), ImageEffects.desaturateFilter);
        // Only invertLut is tested because both tables are always set together.
        if (this.invertLut == null) {
            ToneCurve invertCurve = new ToneCurve();
            invertCurve.points = new FloatPoint[3];
            invertCurve.points[0] = new FloatPoint(0.0f, 1.0f);
            invertCurve.points[1] = new FloatPoint(0.5f, 0.5f);
            // The middle control point becomes (0.5, 0.5), so the curve is the straight line y = 1
            // - x. For example, x 0.25 gives index 63 and value 191.
            invertCurve.points[2] = new FloatPoint(1.0f, 0.0f);
            ToneCurve steepCurve = new ToneCurve();
            // This curve ends at x 0.5, so samples cover only the lower half. buildLut's fill
            // repeats the last sampled value, which is near 0, for every index above about 127.
            steepCurve.points = new FloatPoint[]{new FloatPoint(0.0f, 1.0f), new FloatPoint(0.25f, 0.5f), new FloatPoint(0.5f, 0.0f)};
            this.invertLut = invertCurve.buildLut();
            this.steepInvertLut = steepCurve.buildLut();
        }
        this.imageEffects.applyCurves(result, this.steepInvertLut, this.invertLut, this.invertLut);
        return result;
    }
}
