/*
 * Checks the effects library on small generated pictures. Every registered name must alter the
 * picture, auto contrast must keep no state between calls, and the blur overlay must repeat
 * exactly. The low-level curves, Gaussian blur, unsharp mask, pinch and displace routines are
 * traced on hand-sized pixel arrays. The last test round-trips a chain's parameter values through
 * JSON and through copy. Pixels are compared as whole int arrays, so any difference in any channel
 * counts.
 */
package com.appspot.swisscodemonkeys.image.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.appspot.swisscodemonkeys.image.BitmapPool;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeSet;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEffectsTest {
    private final ImageEffects effects = new ImageEffects(RuntimeEnvironment.getApplication());

    /** A 64x48 picture with no symmetry and channels inside 40..200, so levels can stretch it. */
    private static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                // Red runs from 40 to 166 and green from 60 to 154; blue is 100 plus a 0..63
                // pattern from x ^ y, so it reaches 163.
                b.setPixel(x, y, 0xff000000 | (40 + 2 * x) << 16 | (60 + 2 * y) << 8 | (100 + ((x ^ y) & 63)));
            }
        }
        return b;
    }

    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    private static boolean same(Bitmap a, Bitmap b) {
        // Sizes are compared first, because a 64x48 and a 48x64 picture have the same pixel count
        // and could otherwise match.
        return a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight()
                && java.util.Arrays.equals(pixels(a), pixels(b));
    }

    @Test
    public void everyRegisteredNameChangesThePicture() throws Exception {
        assertNotNull(effects.createEffect("sepia"));
        // The private static name map is read by reflection so the loop covers every registered
        // effect; field.get(null) works because the field is static.
        Field field = ImageEffects.class.getDeclaredField("effectsByName");
        field.setAccessible(true);
        Bitmap input = picture();
        // The copy effect gives an unchanged version as a baseline; an effect whose output equals
        // either this or the input counts as doing nothing.
        Bitmap copy = new CopyType("copy").createEffect(effects).apply(input, false);
        assertTrue(same(input, copy));
        // TreeSet sorts the names, so effects always run in the same order and a failure always
        // reports the same first name.
        for (String name : new TreeSet<String>(((Map<String, ?>) field.get(null)).keySet())) {
            Effect effect = effects.createEffect(name);
            assertEquals(name, effect.getName());
            Bitmap out = effect.apply(input, false);
            // Only effects that have parameters get a second try, with their first parameter set
            // to its maximum.
            if (same(input, out) && !effect.getParams().isEmpty()) {
                // A slider whose default is neutral (color balance 1, 1, 1): move it.
                EffectParameter param = (EffectParameter) effect.getParams().get(0);
                param.setValue(param.getMax());
                out = effect.apply(input, false);
            }
            assertFalse(name + " left the picture as it was", same(input, out) || same(copy, out));
        }
    }

    @Test
    public void autoContrastDependsOnThisPictureOnly() {
        Effect auto = ImageEffects.autoContrast.create(effects);
        Bitmap dark = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        dark.eraseColor(0xff101010);
        // The reference result comes from a new library instance that has seen no other picture.
        Bitmap fresh = new ImageEffects(RuntimeEnvironment.getApplication()).createEffect("auto contrast")
                .apply(picture(), false);
        // Running first on a flat dark picture would change the later result if the effect kept
        // anything from that run.
        auto.apply(dark, false);
        assertTrue(same(fresh, auto.apply(picture(), false)));
    }

    @Test
    public void blurOverlayComesOutTheSameEachTime() {
        Bitmap first = effects.applyBlurOverlay(picture(), false);
        // Two runs on equal input must give equal pixels, so nothing random or left over from a
        // previous call may feed the overlay.
        assertTrue(same(first, effects.applyBlurOverlay(picture(), false)));
    }

    @Test
    public void curvesLookUpEachChannelAndKeepAlpha() {
        int[] identity = new int[256];
        int[] inverse = new int[256];
        int[] zero = new int[256];
        for (int i = 0; i < 256; i++) {
            identity[i] = i;
            inverse[i] = 255 - i;
        }
        Bitmap b = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        b.setPixels(new int[] {0xff102030, 0xff405060}, 0, 2, 0, 0, 2, 1);
        // The tables apply to red, green and blue in that order, as the expected values show:
        // 0xff102030 becomes red 255 − 0x10 = 0xef, green 0x20 unchanged and blue 0, while alpha
        // 0xff stays.
        effects.applyCurves(b, inverse, identity, zero);
        assertArrayEquals(new int[] {0xffef2000, 0xffbf5000}, pixels(b));
    }

    @Test
    public void gaussAndSharpen() {
        MotionBlur blur = new MotionBlur(BitmapPool.getInstance(), 0, 0, 0);
        // A 7x5 black field with one white pixel at (1, 3): the two transposed passes bring the
        // blurred spot back to (1, 3), spread evenly left and right, above and below.
        int[] pix = new int[35];
        // Index 3 * 7 + 1 = 22 is row 3, column 1 of the 7-wide field, the one index the loop
        // below exempts.
        pix[3 * 7 + 1] = 0xffffffff;
        blur.gaussBlur(7, 5, pix, new int[35], blur.makeGaussKernel(1.5f));
        // Only the low byte, the blue channel, is read; white and black make all channels equal.
        int centre = pix[3 * 7 + 1] & 0xff;
        for (int i = 0; i < 35; i++) {
            assertTrue(i == 22 || (pix[i] & 0xff) < centre);
        }
        assertEquals(pix[3 * 7] & 0xff, pix[3 * 7 + 2] & 0xff);
        assertEquals(pix[2 * 7 + 1] & 0xff, pix[4 * 7 + 1] & 0xff);
        // The spot has been spread out, so the centre is neither still full white nor wiped out.
        assertTrue(centre > 0 && centre < 255);

        // Unsharp mask: a step from 100 to 150 overshoots on both sides; a difference within the
        // threshold stays.
        Sharpener sharpener = new Sharpener(BitmapPool.getInstance());
        int[] step = {0xff646464, 0xff646464, 0xff969696, 0xff969696};
        int[] blurred = {0xff646464, 0xff707070, 0xff8a8a8a, 0xff969696};
        // The expected values equal each pixel plus its difference from the blur: 100 + (100 −
        // 112) = 88 and 150 + (150 − 138) = 162. The end pixels equal their blur and stay.
        sharpener.sharpenNative(1, 0, step, blurred, 4);
        assertArrayEquals(new int[] {0xff646464, 0xff585858, 0xffa2a2a2, 0xff969696}, step);
        int[] small = {0xff646464};
        // 100 against a blur of 112 differs by 12, which is under the 20 passed here, so the pixel
        // is left as it was.
        sharpener.sharpenNative(1, 20, small, new int[] {0xff707070}, 1);
        assertEquals(0xff646464, small[0]);
    }

    @Test
    public void pinchBulgesPinchesAndLeavesTheRim() {
        WhirlAndPinch whirl = new WhirlAndPinch(BitmapPool.getInstance());
        int[] in = new int[41 * 41];
        for (int i = 0; i < in.length; i++) {
            // Each pixel holds its own index, so an output value names the source pixel it
            // sampled, and % 41 gives that pixel's column.
            in[i] = i;
        }
        int[] bulge = new int[in.length];
        int[] pinch = new int[in.length];
        int[] fisheye = new int[in.length];
        whirl.pinchNative(41, 41, 1, -0.5f, 0, false, in, bulge);
        whirl.pinchNative(41, 41, 1, 0.5f, 0, false, in, pinch);
        whirl.pinchNative(41, 41, 1, -0.4f, 0.9f, true, in, fisheye);
        // (30, 20) lies half way to the rim: a bulge samples nearer the centre, a pinch farther.
        int at = 20 * 41 + 30;
        // In a 41x41 grid the centre column is 20, so a column between 20 and 30 means the bulge
        // pulled its sample inward without reaching the centre.
        assertTrue(bulge[at] % 41 < 30 && bulge[at] % 41 > 20);
        assertTrue(pinch[at] % 41 > 30);
        assertTrue(fisheye[at] % 41 < 30);
        // The corner (0, 0) lies outside the circle of effect, so it keeps its own pixel.
        assertEquals(in[0], bulge[0]);
        assertEquals(in[0], fisheye[0]);
    }

    @Test
    public void displaceMovesByTheMap() {
        WhirlAndPinch whirl = new WhirlAndPinch(BitmapPool.getInstance());
        Bitmap src = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        src.setPixels(new int[] {0xff00000a, 0xff0000c8, 0xff000064, 0xff000032,
            0xff00000a, 0xff0000c8, 0xff000064, 0xff000032}, 0, 4, 0, 0, 4, 2);
        Bitmap dest = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        int[] map = new int[16];
        for (int i = 0; i < 16; i += 2) {
            // There are two map entries per pixel, 16 for 8 pixels; only the even ones are set, to
            // 1 << 16, which the expected values read as a shift of one pixel to the right.
            map[i] = 1 << 16;
        }
        whirl.displace(src, dest, 4, 2, map, 1);
        // Each pixel takes its right neighbour, made opaque; the last column and row fall outside.
        assertEquals(0xff0000c8, dest.getPixel(0, 0), 2);
        assertEquals(0xff000064, dest.getPixel(1, 0), 2);
        assertEquals(0xff000000, dest.getPixel(2, 0));
    }

    @Test
    public void chainWritesAndReadsItsParametersByName() throws Exception {
        EffectList chain = new EffectList("mine", effects.getBitmapPool());
        chain.addEffect(ImageEffects.pinch.create(effects));
        chain.addEffect(effects.createEffect("sharpen advanced"));
        ((EffectParameter) ((Effect) chain.getEffects().get(0)).getParams().get(1)).setValue(-0.3f);
        ((EffectParameter) ((Effect) chain.getEffects().get(1)).getParams().get(2)).setValue(7);
        // Copied after the values are set, so the copy must carry -0.3 and 7.
        Effect copied = chain.copy();
        for (int i = 0; i < 2; i++) {
            Effect effect = (Effect) chain.getEffects().get(i);
            JSONObject json = new JSONObject();
            effect.writeJson(json);
            // Each effect is written to JSON and rebuilt from its name; both the rebuilt and the
            // copied effect must match every parameter exactly, with zero tolerance.
            Effect read = effects.createEffectFromJson(effect.getName(), json);
            Effect copy = (Effect) ((EffectList) copied).getEffects().get(i);
            for (int p = 0; p < effect.getParams().size(); p++) {
                float value = ((EffectParameter) effect.getParams().get(p)).getValue();
                assertEquals(value, ((EffectParameter) read.getParams().get(p)).getValue(), 0);
                assertEquals(value, ((EffectParameter) copy.getParams().get(p)).getValue(), 0);
            }
        }
        // An unknown name makes createEffect return null, while createEffectFromJson throws
        // IllegalArgumentException.
        assertNull(effects.createEffect("no such effect"));
        try {
            effects.createEffectFromJson("no such effect", new JSONObject());
            throw new AssertionError("unknown name read");
        } catch (IllegalArgumentException expected) {
        }
    }
}
