/*
 * Turns a curve through points in the unit square into a 256-entry lookup table of 0–255 values.
 * The default three points give the identity line, and setTension swaps in four points. buildLut
 * calls sample, which fits spline control points through the points and walks cubic Bezier
 * segments between them. buildLut then writes each sampled point into the table by its x and fills
 * any gaps.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ToneCurve {

    /**
     * Scratch output of sample, rebuilt on every buildLut call.
     */
    private FloatPoint[] controlPoints;

    /**
     * Always true in the code shown, so the sample count per segment comes from its x span.
     */
    private boolean stepAlongX = true;

    /**
     * Equals 1/256, so a segment spanning 0.5 in x gets 128 samples.
     */
    private float step = 0.00390625f;

    /**
     * Package-visible so callers such as CurvesEffect can replace the points before calling
     * buildLut.
     */
    FloatPoint[] points = new FloatPoint[3];

    public ToneCurve() {
        this.points[0] = new FloatPoint(0.0f, 0.0f);
        this.points[1] = new FloatPoint(0.5f, 0.5f);
        this.points[2] = new FloatPoint(1.0f, 1.0f);
    }

    // Derives spline control points from the curve points, then samples the cubic Bezier segments between them.
    private void sample(List list) {
        if (this.points.length == 3) {
            this.controlPoints = new FloatPoint[3];
            this.controlPoints[0] = this.points[0].copy();
            // Solving 6*p1 = c0 + 4*c1 + c2 with the ends fixed makes the curve pass through the
            // middle point. For the defaults this gives (6*0.5 - 0 - 1) / 4 = 0.5 on each axis.
            this.controlPoints[1] = this.points[1].copy().scale(6.0f).subtract(this.points[0]).subtract(this.points[2]).scale(0.25f);
            this.controlPoints[2] = this.points[2].copy();
        } else if (this.points.length > 3) {
            int length = this.points.length;
            this.controlPoints = new FloatPoint[length];
            float[] diagonal = new float[length];
            float[] lower = new float[length];
            float[] upper = new float[length];
            for (int i = 0; i < length; i++) {
                this.controlPoints[i] = this.points[i].copy();
                diagonal[i] = 4.0f;
                lower[i] = 1.0f;
                upper[i] = 1.0f;
            }
            // The endpoints stay fixed, so their terms move to the right-hand side of the 1-4-1
            // system for the first and last interior rows.
            this.controlPoints[1].scale(6.0f).subtract(this.controlPoints[0]);
            this.controlPoints[length - 2].scale(6.0f).subtract(this.controlPoints[length - 1]);
            for (int i = 2; i < length - 2; i++) {
                this.controlPoints[i].scale(6.0f);
            }
            // Tridiagonal elimination followed by back substitution.
            for (int i = 2; i < length - 1; i++) {
                lower[i] = lower[i] / diagonal[i - 1];
                diagonal[i] = diagonal[i] - (lower[i] * upper[i - 1]);
                this.controlPoints[i].addScaled(this.controlPoints[i - 1], -lower[i]);
            }
            // Only rows 1 to length-2 are unknowns, so back substitution starts at the last
            // interior row.
            this.controlPoints[length - 2].scale(1.0f / diagonal[length - 2]);
            for (int i = length - 3; i > 0; i--) {
                this.controlPoints[i].addScaled(this.controlPoints[i + 1], -upper[i]).scale(1.0f / diagonal[i]);
            }
        }
        for (int segment = 0; segment < this.controlPoints.length - 1; segment++) {
            // Handles at one third and two thirds between neighbouring control points turn each
            // spline span into a cubic Bezier running from points[segment] to points[segment+1].
            FloatPoint handle1 = this.controlPoints[segment].copy().scale(0.6666667f).addScaled(this.controlPoints[segment + 1], 0.33333334f);
            FloatPoint handle2 = this.controlPoints[segment].copy().scale(0.33333334f).addScaled(this.controlPoints[segment + 1], 0.6666667f);
            int rawCount = (int) (this.stepAlongX ? (this.points[segment + 1].x - this.points[segment].x) / this.step : (this.points[segment + 1].y - this.points[segment].y) / this.step);
            // A span shorter than one step still gets one sample, and a falling span along y has
            // its negative count flipped.
            int sampleCount = rawCount == 0 ? 1 : rawCount;
            if (sampleCount < 0) {
                sampleCount = -sampleCount;
            }
            for (int n = 0; n < sampleCount; n++) {
                // f stays below 1, so a segment's end point is left for the next segment to
                // sample. The final point (1, 1) is never sampled at all.
                float f = (float) n / sampleCount;
                list.add(this.points[segment].copy().scale((1.0f - f) * (1.0f - f) * (1.0f - f)).addScaled(handle1, 3.0f * (1.0f - f) * (1.0f - f) * f).addScaled(handle2, 3.0f * (1.0f - f) * f * f).addScaled(this.points[segment + 1], f * f * f));
            }
        }
    }

    public final void setTension(float amount) {
        // Four points send sample through the tridiagonal branch instead of the three-point
        // formula.
        this.points = new FloatPoint[4];
        this.points[0] = new FloatPoint(0.0f, 0.0f);
        this.points[1] = new FloatPoint().rotate45(0.25f, (-amount) / 10.0f);
        this.points[2] = new FloatPoint().rotate45(0.75f, amount / 10.0f);
        this.points[3] = new FloatPoint(1.0f, 1.0f);
    }

    public final int[] buildLut() {
        int[] lut = new int[256];
        ArrayList samples = new ArrayList();
        sample(samples);
        // The value -1 marks entries that no sample has hit yet.
        Arrays.fill(lut, -1);
        Iterator it = samples.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            FloatPoint floatPoint = (FloatPoint) it.next();
            // The scale truncates, so with the defaults x = n/256 gives index floor(n*255/256).
            // Neighbouring samples can land on the same index, and the later one overwrites the
            // earlier. Index 255 is never hit, because the last sample is x = 255/256, which gives
            // index 254.
            int i = (int) (floatPoint.x * 255.0f);
            int index = i < 0 ? 0 : i > 255 ? 255 : i;
            int value = (int) (floatPoint.y * 255.0f);
            lut[index] = value < 0 ? 0 : value > 255 ? 255 : value;
        }
        // Entries not hit by any sample take the previous value.
        int last = 0;
        for (int i = 0; i < lut.length; i++) {
            if (lut[i] < 0) {
                lut[i] = last;
            } else {
                last = lut[i];
            }
        }
        return lut;
    }
}
