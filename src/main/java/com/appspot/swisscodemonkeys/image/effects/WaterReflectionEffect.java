/*
 * Builds a water reflection below the source image, in stages that share this instance's pool,
 * paint, matrices and blur. Random gray noise is shaded, projected into a widening trapezoid and
 * blurred sideways into a ripple map. The low byte of each map pixel sets how far that reflection
 * pixel is displaced. The source is flipped by flipWithMask, blurred, sampled through the map and
 * tinted through SRC_ATOP. The source and the reflection are then stacked into one new bitmap, and
 * intermediates are recycled as the steps go.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import java.util.Random;

/**
 * Output is width by 2 * height - 14. The source is on top, with a rippled, blurred and tinted
 * flipped copy below it.
 */
public final class WaterReflectionEffect extends AbstractEffect {

    /**
     * SRC_ATOP paints only where the destination already has alpha.
     */
    private static final PorterDuffXfermode SRC_ATOP = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

    /**
     * Optional. When null, flipWithMask returns the plain flip. When set, a row can count as
     * opaque only while its index is below the mask's height.
     */
    private Bitmap mask;

    /**
     * Stack of row ranges used by flipWithMask. It is reset at the start of every column, so no
     * range carries over between columns or calls.
     */
    private IntPairStack ranges;

    /**
     * Shared by every draw in process. Each use starts with resetPaint, except the doubled ripple
     * draw, which relies on the filtering set just before it.
     */
    private final Paint paint;

    /**
     * Its length and angle are set right before each of the two blurs in process, so the zeros
     * given here are replaced before any blur.
     */
    private final MotionBlur motionBlur;

    private final int topColor;

    private final int bottomColor;

    private final int[] shadeColors;

    private final float[] shadePositions;

    /**
     * Spans y 0 to 1 in its own space, so process scales gradientMatrix to the noise height before
     * drawing with it.
     */
    private final LinearGradient shadeGradient;

    /**
     * Shared by both gradients. Each use sets a fresh scale and assigns it as the gradient's local
     * matrix right before that gradient draws.
     */
    private final Matrix gradientMatrix;

    /**
     * Percent of the height removed from the source before reflecting. The 0 set in the
     * constructor leaves the input unscaled.
     */
    private float shrinkPercent;

    /**
     * Two-stop vertical gradient that also spans 0 to 1. process stretches it to the reflection's
     * height.
     */
    private LinearGradient tintGradient;

    public WaterReflectionEffect(String name, ImageEffects effects) {
        super(name, effects);
        this.ranges = new IntPairStack();
        this.paint = new Paint();
        this.motionBlur = new MotionBlur(this.bitmapPool, 0.0f, 0.0f, 0.0f);
        this.topColor = -16346259;
        this.bottomColor = -15937647;
        this.shadeColors = new int[]{-8355712, 8421504, 0};
        this.shadePositions = new float[]{0.0f, 0.5f, 1.0f};
        this.shadeGradient = new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, this.shadeColors, this.shadePositions, Shader.TileMode.CLAMP);
        this.gradientMatrix = new Matrix();
        this.shrinkPercent = 0.0f;
        this.tintGradient = new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, new int[]{570856301, 1997328273}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
    }

    // Flips the bitmap vertically; with a mask, pixels outside opaque mask runs are mirrored from above.
    private Bitmap flipWithMask(Bitmap bitmap) {
        Bitmap flipped = this.effects.flipBitmap(bitmap, true);
        if (this.mask != null) {
            int maskHeight = this.mask.getHeight();
            int width = this.mask.getWidth();
            int[] maskPixels = this.bitmapPool.obtainIntArray(width * maskHeight);
            this.mask.getPixels(maskPixels, 0, width, 0, 0, width, maskHeight);
            bitmap.getPixels(maskPixels, 0, width, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            int height = flipped.getHeight();
            int[] flippedPixels = this.bitmapPool.obtainIntArray(width * height);
            flipped.getPixels(flippedPixels, 0, width, 0, 0, width, height);
            // Each column is rebuilt on its own. y walks the rows from height to 2 * height - 1,
            // and targetY = y - height maps them onto rows 0 to height - 1 of the flipped bitmap.
            for (int x = 0; x < width; x++) {
                this.ranges.reset();
                // The starting range ends at height, so the first non-opaque row mirrors around
                // the image's bottom edge. With height 100 and no opaque row, y 100 writes row 0
                // from row 99 and y 199 writes row 99 from row 0, which is a plain vertical flip.
                IntPair range = this.ranges.push(0, height);
                int opaque = 1;
                for (int y = height; y < height * 2; y++) {
                    // Alpha above 136 counts as opaque. Rows at or past maskHeight always take the
                    // else branch.
                    if (y < maskHeight && maskPixels[(y * width) + x] >>> 24 > 136) {
                        if (opaque == 0) {
                            // A new range opens only when the previous row was not opaque, so a
                            // run of opaque rows extends a single range.
                            range = this.ranges.push(y, y);
                        }
                        range.second = y;
                        opaque = 1;
                    } else {
                        // sourceY mirrors y about the last opaque row of the current range. With
                        // range.second 120, y 121 reads row 118 and y 125 reads row 114.
                        int distance = y - range.second;
                        int sourceY = range.second - distance - 1;
                        // Once the mirror would reach above the range's start, that range is
                        // popped and the range pushed before it becomes current.
                        if (sourceY < range.first) {
                            this.ranges.pop();
                            range = this.ranges.peek();
                        }
                        int targetY = y - height;
                        flippedPixels[(targetY * width) + x] = maskPixels[(sourceY * width) + x];
                        opaque = 0;
                    }
                }
            }
            // Written back at the flipped bitmap's full size, after which both arrays go back to
            // the pool.
            flipped.setPixels(flippedPixels, 0, width, 0, 0, width, height);
            this.bitmapPool.releaseIntArray(maskPixels);
            this.bitmapPool.releaseIntArray(flippedPixels);
            return flipped;
        }
        return flipped;
    }

    /**
     * Mutates paint, matrix, gradientMatrix, motionBlur and ranges as it goes, so calls on one
     * instance must not overlap. The result is a new pool bitmap of width by 2 * height - 14,
     * where height is the shrunk height when shrinkPercent applies.
     */
    @Override
    public final Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap source;
        if (this.shrinkPercent > 0.0f) {
            // Rounded down to an even height, for example 301 * 0.9 = 270.9 gives 270.
            height = (int) ((height * (100.0f - this.shrinkPercent)) / 100.0f) & ~1;
            // Keeps at least one row after the 14 rows dropped later.
            if (height < 15) {
                height = 15;
            }
            source = Bitmap.createScaledBitmap(bitmap, width, height, true);
        } else {
            source = bitmap;
        }

        // Random gray noise at half width, shaded and projected into a perspective ripple map.
        int noiseHeight = (height + 2 - 1) * 2 / 2;
        // Half the width, rounded up, for example 301 gives 151. noiseHeight works out to height +
        // 1.
        int noiseWidth = (width + 2 - 1) / 2;
        // Example: a 301 by 300 source gives a noise array of 151 by 301.
        int[] noise = this.bitmapPool.obtainIntArray(noiseWidth * noiseHeight);
        // Unseeded, so the ripples differ on every call.
        Random random = new Random();
        for (int y = 0; y < noiseHeight; y++) {
            for (int x = 0; x < noiseWidth; x++) {
                int gray = random.nextInt(256);
                // Color.rgb sets alpha to 255, so every noise pixel is opaque and the SRC_ATOP
                // shade fill below covers the whole noise bitmap.
                noise[(y * noiseWidth) + x] = Color.rgb(gray, gray, gray);
            }
        }
        Bitmap noiseBitmap = this.bitmapPool.obtainArgbBitmap(noiseWidth, noiseHeight);
        noiseBitmap.setPixels(noise, 0, noiseWidth, 0, 0, noiseWidth, noiseHeight);
        // The gradient is defined over y 0..1, so scaling stretches it over the full noise height.
        this.gradientMatrix.setScale(1.0f, noiseHeight);
        this.shadeGradient.setLocalMatrix(this.gradientMatrix);
        ImageEffects.resetPaint(this.paint);
        this.paint.setXfermode(SRC_ATOP);
        this.paint.setShader(this.shadeGradient);
        this.paint.setStyle(Paint.Style.FILL);
        this.bitmapPool.getCanvas(noiseBitmap).drawPaint(this.paint);
        // Half the noise height, by integer division, so 301 noise rows give 150.
        Bitmap perspective = this.bitmapPool.obtainArgbBitmap(noiseWidth, noiseHeight / 2);
        Canvas canvas = this.bitmapPool.getCanvas(perspective);
        float[] src = {0.0f, 0.0f, noiseWidth, 0.0f, noiseWidth, noiseHeight, 0.0f, noiseHeight};
        // The top edge stays put. The bottom edge moves to half height and spreads to 14 times the
        // width around the center. noiseWidth / 2 uses integer division.
        float[] dst = {0.0f, 0.0f, noiseWidth, 0.0f, noiseWidth / 2 + 7.0f * noiseWidth, noiseHeight / 2, noiseWidth / 2 - noiseWidth * 7.0f, noiseHeight / 2};
        // With noiseWidth 151, the bottom corners land at x 75 + 1057 = 1132 and 75 - 1057 = -982.
        // Lower rows therefore sample the noise spread ever wider, while the top row keeps its
        // width.
        this.matrix.setPolyToPoly(src, 0, dst, 0, 4);
        ImageEffects.resetPaint(this.paint);
        this.paint.setFilterBitmap(true);
        canvas.drawBitmap(noiseBitmap, this.matrix, this.paint);
        this.bitmapPool.recycleBitmap(noiseBitmap);
        // This first blur runs at angle 0. Length and angle must be set here because the same
        // MotionBlur is reconfigured for the second blur below.
        this.motionBlur.setLength(12.0f);
        this.motionBlur.setAngle(ImageEffects.toRadians(0.0f));
        Bitmap blurred = this.motionBlur.blur(perspective, true);
        Bitmap ripples = this.bitmapPool.obtainCompatibleBitmap(source);
        // Scaling by 2 brings the half-size map back to roughly the source size.
        this.matrix.setScale(2.0f, 2.0f);
        // The paint still has the filtering set for the perspective draw. A 151 by 150 map doubles
        // to 302 by 300, which covers a 301 by 300 source, and the extra column falls outside.
        this.bitmapPool.getCanvas(ripples).drawBitmap(blurred, this.matrix, this.paint);
        this.bitmapPool.recycleBitmap(blurred);
        this.bitmapPool.releaseIntArray(noise);
        // Only the low byte of each pixel is read. The value 127 means no displacement.
        int[] offsets = this.bitmapPool.obtainIntArray(width * height);
        ripples.getPixels(offsets, 0, width, 0, 0, width, height);
        this.bitmapPool.recycleBitmap(ripples);

        // Displace the blurred, flipped image by the ripple map.
        int[] reflected = this.bitmapPool.obtainIntArray(width * height);
        int[] output = this.bitmapPool.obtainIntArray(width * height);
        // The flip comes first and is then blurred with length 10 at a 90 degree angle, reusing
        // the MotionBlur that made the ripple map.
        Bitmap flipped = flipWithMask(source);
        this.motionBlur.setLength(10.0f);
        this.motionBlur.setAngle(ImageEffects.toRadians(90.0f));
        Bitmap blurredFlipped = this.motionBlur.blur(flipped, true);
        // reflected holds the blurred flip at the source size. The loop below reads from it and
        // writes output, so the two arrays never alias.
        blurredFlipped.getPixels(reflected, 0, width, 0, 0, width, height);
        this.bitmapPool.recycleBitmap(blurredFlipped);
        // The last 14 rows are skipped, so the reflection is 14 rows shorter than the source.
        for (int y = 0; y < height - 14; y++) {
            for (int x = 0; x < width; x++) {
                int index = (y * width) + x;
                // The displacement range is about plus or minus 10 px across and 100 px down. For
                // example, 255 gives (128 * 20) >> 8 = 10 and (128 * 200) >> 8 = 100. The shift
                // floors negative values, so 0 gives -10 and -100.
                int sourceX = (((offsets[index] & 0xff) - 127) * 20 >> 8) + x;
                int sourceY = (((offsets[index] & 0xff) - 127) * 200 >> 8) + y;
                if (sourceX < 0) {
                    sourceX = 0;
                }
                if (sourceX >= width) {
                    sourceX = width - 1;
                }
                // Overshoot past the row limit is mirrored back. For example, with height 300, 290
                // becomes 285 - 4 = 281.
                if (sourceY >= height - 14) {
                    sourceY = height - 14 - 1 - (sourceY - (height - 14));
                }
                // This check must follow the mirror step, since a large overshoot can mirror below
                // zero.
                if (sourceY < 0) {
                    sourceY = 0;
                }
                // The clamps above keep the read inside the row's width and the first height - 14
                // rows of reflected.
                output[(y * width) + x] = reflected[(sourceY * width) + sourceX];
            }
        }
        Bitmap reflection = this.bitmapPool.obtainCompatibleBitmap(source);
        reflection.setPixels(output, 0, width, 0, 0, width, height - 14);
        this.bitmapPool.releaseIntArray(reflected);
        this.bitmapPool.releaseIntArray(output);
        this.bitmapPool.releaseIntArray(offsets);
        // Stretches the 0..1 tint gradient over the full reflection height.
        this.gradientMatrix.setScale(1.0f, height);
        this.tintGradient.setLocalMatrix(this.gradientMatrix);
        ImageEffects.resetPaint(this.paint);
        // The tint goes on after the displacement, so it follows the reflection's final shape and
        // transparency.
        this.paint.setXfermode(SRC_ATOP);
        this.paint.setShader(this.tintGradient);
        this.paint.setStyle(Paint.Style.FILL);
        this.bitmapPool.getCanvas(reflection).drawPaint(this.paint);
        // Requests a collection before the largest allocation, the double-height result.
        System.gc();

        // Original on top, tinted reflection below.
        Bitmap result = this.bitmapPool.obtainArgbBitmap(width, height * 2 - 14);
        Canvas resultCanvas = this.bitmapPool.getCanvas(result);
        ImageEffects.resetPaint(this.paint);
        resultCanvas.drawBitmap(source, 0.0f, 0.0f, this.paint);
        // The reflection's unfilled bottom 14 rows fall outside the result, whose height ends at 2
        // * height - 14.
        resultCanvas.drawBitmap(reflection, 0.0f, height, this.paint);
        this.bitmapPool.recycleBitmap(reflection);
        // Only the scaled copy is recycled here. The caller's input is handled by apply().
        if (source != bitmap) {
            this.bitmapPool.recycleBitmap(source);
        }
        return result;
    }
}
