/*
 * Applies photo effects to Android bitmaps and keeps a name-keyed registry of effect factories,
 * whose Effect objects call back into the apply and draw helpers here. Most helpers take a source
 * bitmap, get a copy or a compatible bitmap and a canvas from the shared BitmapPool, and then
 * either draw through a color matrix, shader and transfer mode or push per-channel lookup tables
 * over the pixels. A static check picks how lookup tables reach the pixels: row by row below API
 * level 8, or as one whole-bitmap array from level 8 on. Each instance shares one Paint, one
 * histogram analyzer, one motion blur and cached thermal curves across calls, so two calls in
 * flight on the same instance would share that state. The registry fills on the first lookup by
 * name, while the getXxxEffects lists build fresh effects straight from the factory fields.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.os.Build;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.appspot.swisscodemonkeys.image.BitmapPool;

/**
 * 
 * Utility methods relating to image processing and effects.
 *
 */
public class ImageEffects {
	/**
	 * Only the application context is stored, not the context handed to the constructor.
	 */
	final Context appContext;
	final float density;
	
	/**
	 * Chosen once for the whole class by the static block below; applyCurves branches on it.
	 */
	private static boolean froyoSupported;

	final BitmapPool bitmapPool = BitmapPool.getInstance();
	
	/**
	 * One Paint reused by every drawing helper through getPaint, which resets it first.
	 */
	private final Paint paint = new Paint();
	
	private final static PorterDuffXfermode multiplyMode = new PorterDuffXfermode(Mode.MULTIPLY);
	
	private final static PorterDuffXfermode screenMode = new PorterDuffXfermode(Mode.SCREEN);
	
	/**
	 * Zero-saturation matrix built once and shared; applyGrayscale draws through it via
	 * drawWithColorFilter.
	 */
	final static ColorMatrixColorFilter desaturateFilter = new ColorMatrixColorFilter(createGrayscaleMatrix());
	
	/**
	 * Holds the result of the last analyze call, so applyAutoContrast and applyAutoBAndC must call
	 * analyze before getLevels on each use.
	 */
	private final HistogramLevels autoLevels = new HistogramLevels();
	/**
	 * Shared by applyBlurOverlay, which resets the centre and sets the angle before each blur, so
	 * settings from an earlier call don't carry over.
	 */
	private MotionBlur motionBlur = new MotionBlur(bitmapPool, 6, 0f, 0f);
	final static PorterDuffXfermode srcAtopMode = new PorterDuffXfermode(Mode.SRC_ATOP);

	static {
		// Build.VERSION.SDK is a string; a value that doesn't parse as a number falls back to the
		// row-by-row path, the same as an old platform.
		try {
			froyoSupported = (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO);
		} catch (NumberFormatException n) {
			froyoSupported = false;
		}
	}

	public ImageEffects(Context context) {
		appContext = context.getApplicationContext();
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Degrees times pi over 180, in float; for example 90 gives about 1.5708.
	 */
	public static float toRadians(float degrees) {
		return (float)Math.PI * degrees / 180;
	}
	
	/**
	 * Returns the hue as 0..255 around the colour circle, using 16.16 fixed-point integer maths;
	 * alpha is ignored because only the low 24 bits are read.
	 */
	private static int computeHue(int pixel) {
		final int r = (pixel >> 16) & 0xff;
		final int g = (pixel >>  8) & 0xff;
		final int b = (pixel >>  0) & 0xff;
		
		final int max = Math.max(b, Math.max(r, g));
		final int min = Math.min(b, Math.min(r, g));
		
		int h;
		// A gray pixel has no hue, so it reports 0, the same value as pure red.
		if (max == min) {
			h = 0;
		} else {
			final int delta = max - min;
			// Each channel's distance from the maximum, scaled by 65536 and divided by the spread,
			// so each r2, g2 and b2 lies in 0..65536.
			final int r2 = ((max - r) << 16) / delta;
			final int g2 = ((max - g) << 16) / delta;
			final int b2 = ((max - b) << 16) / delta;
			
			// The channel holding the maximum picks the sector: red around 0, green offset by 2
			// units, blue by 4, with one unit equal to 65536. Six units span the circle, hence the
			// division by 6.
			h = r == max ? b2 - g2
					: g == max ? (2 << 16) + r2 - b2
							: (4 << 16) + g2 - r2;
			h /= 6;
			// Hues just below red come out negative. Magenta (255,0,255) gives -65536/6 = -10922,
			// which becomes 54614 after wrapping.
			if (h < 0) {
				h += 0x10000;
			}
		}
		// Drops the low 8 bits to reach 0..255: red gives 0, green 131072/6 = 21845 gives 85, blue
		// 43690 gives 170, and the wrapped magenta 54614 gives 213.
		return h >> 8;
	}
	
	/**
	 * Builds a matrix that scales value and saturation and rotates the hue by h degrees.
	 */
	public static ColorMatrix createHueSaturationMatrix(float v, float s, float h) {
		// uu and vv are the colour-difference scale rotated by h. With s = 1 and h = 0, uu = v and
		// vv = 0, so the matrix is nearly the identity scaled by v. With s = 0 both are 0, and
		// every row becomes the luma weights .299, .587, .114 times v, giving gray.
		final float uu = v * s * FloatMath.cos(h * (float)Math.PI / 180);
		final float vv = v * s * FloatMath.sin(h * (float)Math.PI / 180);
		
		// Rows map to R, G, B and A. The offset column is 0, and the alpha row passes alpha
		// through unchanged.
		return new ColorMatrix(new float[] {
				0.299f * v + 0.701f * uu + 0.168f * vv,
				0.587f * v - 0.587f * uu + 0.33f * vv,
				0.114f * v - 0.114f * uu - 0.497f * vv, 0, 0,
				0.299f * v - 0.299f * uu - 0.328f * vv,
				0.587f * v + 0.413f * uu + 0.035f * vv,
				0.114f * v - 0.114f * uu + 0.292f * vv, 0, 0,
				0.299f * v - 0.3f * uu + 1.25f * vv,
				0.587f * v - 0.588f * uu - 1.05f * vv,
				uu * 0.886f + 0.114f * v - vv * 0.203f, 0, 0,
				0, 0, 0, 1, 0 });
	}
	
	/**
	 * Draws the bitmap through the given color matrix onto the canvas.
	 */
	public static void drawWithColorMatrix(Bitmap src, Canvas dest, ColorMatrix colorMatrix) {
		// REPEAT tiling means a destination larger than src shows the image tiled instead of a
		// clamped edge.
		BitmapShader bitmapShader = new BitmapShader(src, TileMode.REPEAT, TileMode.REPEAT);
		Paint paint = new Paint();
		
		paint.setDither(false);
		paint.setAntiAlias(true);
		paint.setShader(bitmapShader);
		paint.setStyle(Style.FILL);
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		
		// drawPaint fills the whole clip of dest. No transfer mode is set, so SRC_OVER applies and
		// translucent source pixels blend with what dest already holds.
		dest.drawPaint(paint);
	}
	
	/**
	 * Applies a per-channel lookup table in place. Before API level 8 the pixels travel row by row
	 * through a pooled int array. From level 8 the Bitmap itself is handed over.
	 */
	final void applyCurves(Bitmap bitmap, int[] redCurve, int[] greenCurve, int[] blueCurve) {
		// Works in place, and each table needs at least 256 entries because channels index it
		// 0..255. Below level 8 the bitmap is read and written one row at a time through a single
		// pooled array of width w, so memory stays at one row.
		if (!froyoSupported) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			final int[] scanline = bitmapPool.obtainIntArray(w);
			for (int y = 0; y < h; y++) {
				bitmap.getPixels(scanline, 0, w, 0, y, w, 1);
				processIndexTablesNative(w, scanline, redCurve, greenCurve, blueCurve);
				bitmap.setPixels(scanline, 0, w, 0, y, w, 1);
			}
			bitmapPool.releaseIntArray(scanline);
		} else {
			processIndexTablesNativeFroyo(bitmap, redCurve, greenCurve, blueCurve, null);
		}
	}
	
	/**
	 * Resets a paint to its default state, with dithering disabled and anti-aliasing enabled.
	 */
	public static void resetPaint(final Paint paint) {
		// Every helper that draws calls this through getPaint, so shader, xfermode, color filter
		// and shadow layer left by an earlier effect never leak into the next.
		paint.reset();
		paint.setDither(false);
		paint.setAntiAlias(true);
	}
	
	private static void register(final EffectFactory effect) {
		// Keyed by the factory's getName(); a second factory with the same name replaces the
		// first.
		effectsByName.put(effect.getName(), effect);
	}
	
	private static void fillLinear(final int[] table, final int start, final int end, final int startValue, final int endValue) {
		// Integer ramp over [start, end), with end excluded. For start 128, end 192 and values 0
		// to 255, index 160 gives 32*255/64 = 127. When start equals end the loop never runs, so
		// the zero len is never divided by.
		final int len = end - start;
		final int valueDelta = endValue - startValue;

		for (int i = start; i < end; i++) {
			table[i] = startValue + (i - start) * valueDelta / len;
		}
	}
	
	public static boolean isFroyo() { 
		return froyoSupported;
	}
	
	// -------------------------------------------------------------------------------------
	// effect types
	// -------------------------------------------------------------------------------------
	
	public final static EffectFactory infrared = new InfraredEffectFactory("infrared");
	/**
	 * These factories are built during class initialization and stay shared by every ImageEffects
	 * instance; each createEffect call on one produces a new Effect bound to the instance passed
	 * in.
	 */
	public final static EffectFactory colorRotate = new HueRotationEffectFactory("color rotate");
	public final static EffectFactory hueSaturation = new HsvEffectFactory("hue & saturation");

	// ---- blur filters
	public final static EffectFactory zoom = new ZoomBlurEffectType("zoom");
	private static EffectFactory blur = new MotionBlurAngleEffectFactory("blur");
	private static EffectFactory gaussianBlur = new MotionBlurEffectFactory("gaussian blur");
	private static EffectFactory blurCircle = new RotationBlurEffectFactory("blur circle");
	public final static EffectFactory orton = new OrtonEffectFactory("orton");
	
	// ---- sharpen filters
	private static EffectFactory sharpen = new SharpenEffectFactory("sharpen");
	private static EffectFactory sharpenAdvanced = new AdvancedSharpenEffectType("sharpen advanced");
	
	// ---- color effects
	private static EffectFactory old = new GrayscaleType("old");
	public final static EffectFactory oldMagazine = new OldMagazineType("old magazine");
	public final static EffectFactory crossProcess = new CrossProcessEffectType("cross process");
	public final static EffectFactory oldMono = new OldMonoEffectType("old mono");
	public final static EffectFactory mono = new MonoEffectFactory("mono");
	private static EffectFactory negative = new InvertType("negative");
	private static EffectFactory solarize = new SolarizeType("solarize");
	public final static EffectFactory thermal = new TintCurvesEffectType("thermal");

	// ---- channel filters
	private static EffectFactory copy = new CopyType("copy");
	private static EffectFactory face = new FaceDetectEffectType("face");
	private static EffectFactory kaleidoscope = new RadialEffectType("kaleidoscope");
	public final static EffectFactory xray = new CurvesEffectType("xray");
	private static EffectFactory sepia = new SepiaEffectType("sepia");

	// ---- frame fillers
	public final static EffectFactory vignette = new VignetteEffectType("vignette");
	private static EffectFactory whiteVignette = new WhiteVignetteEffectType("white vignette");
	public final static EffectFactory lomo = new IntensityEffectType("lomo");
	private static EffectFactory landscape = new LandscapeEffectType("landscape");
	private static EffectFactory square = new CropSquareEffectType("square");
	public final static EffectFactory border = new BorderEffectType("border");
	public final static EffectFactory dropShadow = new DropShadowEffectType("dropshadow");
	private static EffectFactory raggedBorder = new RaggedBorderEffectType("ragged border");
	public final static EffectFactory roundCorner = new RoundCornerEffectType("round corner");
	
	// ---- mirror filters
	public final static EffectFactory mirrorHorizontally = new HorizontalMirrorEffectType("mirror horizontally");
	private static EffectFactory mirrorVertically = new VerticalMirrorEffectType("mirror vertically");
	private static EffectFactory flipHorizontally = new HorizontalFlipEffectType("flip horizontally");
	private static EffectFactory flipVertically = new VerticalFlipEffectType("flip vertically");
	
	// ---- contrast filters
	public final static EffectFactory autoContrast = new AutoContrastEffectType("auto contrast");
	/**
	 * Not among the registered factories, so lookups by name through copyEffect, createEffect or
	 * createEffectFromJson can't return it. The same holds for copy, face and caption;
	 * getAutoEffects and the other list methods reach factories through these fields directly.
	 */
	private static EffectFactory autoBAndC = new AutoBAndCEffectType("auto b_and_c");
	public final static EffectFactory boostDark = new BoostDarkEffectType("boost dark");
	private static EffectFactory colorBalance = new RgbScaleType("color balance");
	private static EffectFactory contrastBrightness = new ContrastBrightnessType("contrast & brightness");

	// ---- distortion
	public final static EffectFactory pinch = new WhirlPinchType("pinch");
	public final static EffectFactory fisheye = new FisheyeType("fisheye");

	// ---- decoration
	private static EffectFactory caption = new TextOverlayType("caption");
	public final static EffectFactory tiltShift = new GradientShadeType("tilt shift");
	private static EffectFactory lightTunnel = new LightTunnelType("light tunnel");
	private static EffectFactory waterReflection = new WaterReflectionType("water_reflection");
	private static EffectFactory starBurst = new SunburstType("star_burst");
	private static EffectFactory colorAccent = new ColorAccentType("color_accent");
	
	/**
	 * Static initializers run in text order, so this map is created after all the factory fields;
	 * it stays empty until registerEffects first runs.
	 */
	private static Map effectsByName = new HashMap();
	
	private static void registerEffects() {
		// The emptiness check sits inside the lock, so only the first caller fills the map and
		// later callers find it non-empty and skip the registrations.
		synchronized (effectsByName) {
			if (effectsByName.size() == 0) {
				register(autoContrast);
				register(boostDark);
				
				register(lomo);
				register(sepia);
				register(mono);
				register(negative);
				register(solarize);
				register(thermal);
				
				register(oldMono);
				register(old);
				register(oldMagazine);
				
				register(blur);
				register(gaussianBlur);
				register(blurCircle);
				register(orton);
				
				register(zoom);
				
				register(pinch);
				register(fisheye);
				register(flipHorizontally);
				register(flipVertically);
				register(mirrorHorizontally);
				register(mirrorVertically);
				
				register(vignette);
				register(whiteVignette);
				register(landscape);
				register(square);
				register(border);
				
				register(infrared);
				register(colorRotate);
				register(roundCorner);
				register(crossProcess);
				register(colorBalance);
				register(dropShadow);
				register(raggedBorder);
				register(contrastBrightness);
				register(xray);
				register(tiltShift);
				register(lightTunnel);
				register(waterReflection);
				register(starBurst);
				register(colorAccent);
				register(kaleidoscope);
				
				register(sharpen);
				register(sharpenAdvanced);
				register(hueSaturation);
			}
		}
	}
	
	/**
	 * Hands back the shared instance after a reset, so a paint obtained earlier must not be relied
	 * on once another helper has called this.
	 */
	final Paint getPaint() {
		resetPaint(paint);
		return paint;
	}

	private static ColorMatrix createGrayscaleMatrix() {
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		return colorMatrix;
	}
	
	final Bitmap copyBitmap(Bitmap src) {
		return bitmapPool.copyBitmap(src);
	}
	
	final Canvas createCanvas(Bitmap bmp) {
		return bitmapPool.getCanvas(bmp);
	}
	
	/**
	 * Looks each channel of the first num ARGB pixels up in its table, in place; alpha is kept.
	 */
	private void processIndexTablesNative(
			int num, int[] pixels, int[] redLut, int[] greenLut, int[] blueLut) {
		for (int i = 0; i < num; i++) {
			final int p = pixels[i];
			// Table entries are shifted and ORed without masking, so they must stay within 0..255
			// or their bits spill into the neighbouring channel. The top byte is copied as is, so
			// alpha is kept.
			pixels[i] = (p & 0xff000000) | redLut[(p >> 16) & 0xff] << 16
					| greenLut[(p >> 8) & 0xff] << 8 | blueLut[p & 0xff];
		}
	}

	/**
	 * The same lookup over the whole bitmap, in place. The one caller passes no alpha table, and
	 * alpha is kept.
	 */
	private void processIndexTablesNativeFroyo(
			Bitmap bitmap, int[] redLut, int[] greenLut, int[] blueLut, int[] alphaLut) {
		final int w = bitmap.getWidth();
		final int h = bitmap.getHeight();
		// The whole bitmap's pixels come as one pooled array of w*h ints, processed in a single
		// pass and then written back, and the array is returned to the pool.
		final int[] argb = bitmapPool.getPixels(bitmap);
		processIndexTablesNative(w * h, argb, redLut, greenLut, blueLut);
		bitmap.setPixels(argb, 0, w, 0, 0, w, h);
		bitmapPool.releaseIntArray(argb);
	}

	/**
	 * Keeps the disc of the given radius around the origin; every pixel outside it takes the
	 * colour of the disc's rim in its direction, so the rim streaks outward like a tunnel of light.
	 */
	final void lightTunnel(int[] pixelsIn, int[] pixelsOut, int width, int height, int originX, int originY, int radius) {
		// Pixels within radius copy themselves. Any pixel farther out is moved along its ray from
		// the origin onto the circle and clamped to the image. With origin (100,100) and radius
		// 50, pixel (200,100) has dist 100 and reads from (100 + round(100*50/100), 100) =
		// (150,100).
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				final int dx = x - originX;
				final int dy = y - originY;
				final float dist = (float) Math.sqrt(dx * dx + dy * dy);
				int sx = x;
				int sy = y;
				if (dist > radius) {
					// dx * radius is an int product divided by a float distance; the clamp keeps
					// the sample inside the bitmap when the origin lies near an edge.
					sx = Math.max(0, Math.min(width - 1, originX + Math.round(dx * radius / dist)));
					sy = Math.max(0, Math.min(height - 1, originY + Math.round(dy * radius / dist)));
				}
				pixelsOut[y * width + x] = pixelsIn[sy * width + sx];
			}
		}
	}

	final void lightTunnelFroyo(Bitmap pixelsIn, Bitmap pixelsOut, int originX, int originY, int radius) {
		final int w = pixelsIn.getWidth();
		final int h = pixelsIn.getHeight();
		// pixelsOut must hold at least w*h pixels of pixelsIn's size, because setPixels writes
		// that full area; both pooled arrays go back to the pool afterwards.
		final int[] in = bitmapPool.getPixels(pixelsIn);
		final int[] out = bitmapPool.obtainIntArray(w * h);
		lightTunnel(in, out, w, h, originX, originY, radius);
		pixelsOut.setPixels(out, 0, w, 0, 0, w, h);
		bitmapPool.releaseIntArray(in);
		bitmapPool.releaseIntArray(out);
	}

	/**
	 * Blurs along the rays from the centre (cx, cy). The blur runs toward the centre over a share
	 * of the distance that grows with the distance measured in the radii rx, ry, times factor;
	 * each channel is averaged over 16 samples.
	 */
	final void radialBlur(int[] src, int[] dst, int w, int h, int cx, int cy, int rx, int ry, float factor) {
		// Each output pixel averages 16 samples on the line from itself toward the centre. A pixel
		// at the centre gets span 0, so all samples land on it and it stays unchanged.
		final int samples = 16;
		final int[] sum = new int[4];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				final float dx = x - cx;
				final float dy = y - cy;
				// Flooring each radius at 1 keeps a zero radius from making nx or ny infinite or
				// NaN, which would otherwise carry into span.
				final float nx = dx / Math.max(1, rx);
				final float ny = dy / Math.max(1, ry);
				// Normalized distance times .05 times factor, capped at .9. With factor 2, rx 100
				// and a pixel 100 px right of centre, nx = 1 and span = .1, so t runs from 1 to 1
				// - .1*15/16 = .906 and the samples cover about 10 px.
				final float span = Math.min(.9f, .05f * factor * (float) Math.sqrt(nx * nx + ny * ny));
				Arrays.fill(sum, 0);
				for (int i = 0; i < samples; i++) {
					final float t = 1 - span * i / samples;
					final int sx = Math.max(0, Math.min(w - 1, Math.round(cx + dx * t)));
					final int sy = Math.max(0, Math.min(h - 1, Math.round(cy + dy * t)));
					final int p = src[sy * w + sx];
					for (int c = 0; c < 4; c++) {
						// Unsigned shifts split all four bytes, alpha included. 16 samples of at
						// most 255 add up to 4080, so each sum stays small.
						sum[c] += (p >>> (8 * c)) & 0xff;
					}
				}
				int out = 0;
				for (int c = 0; c < 4; c++) {
					// Integer division truncates each channel's average; the bytes are packed back
					// in their original positions.
					out |= (sum[c] / samples) << (8 * c);
				}
				dst[y * w + x] = out;
			}
		}
	}

	final void radialBlurFroyo(Bitmap src, Bitmap dst, int cx, int cy, int rx, int ry, float factor) {
		final int w = src.getWidth();
		final int h = src.getHeight();
		final int[] in = bitmapPool.getPixels(src);
		final int[] out = bitmapPool.obtainIntArray(w * h);
		radialBlur(in, out, w, h, cx, cy, rx, ry, factor);
		dst.setPixels(out, 0, w, 0, 0, w, h);
		bitmapPool.releaseIntArray(in);
		bitmapPool.releaseIntArray(out);
	}

	/**
	 * Declared native, so the body is outside Java; if no implementation is linked when this is
	 * called, the JVM throws UnsatisfiedLinkError.
	 */
	final native void kaleidoscope(int[] pixelsIn, int[] pixelsOut, int width, int height, 
					int edges, float offset, float rotationSpeed, int originX, int originY, int radius, 
					int extraZoom, float imagePos);

	final native void kaleidoscopeFroyo(Bitmap pixelsIn, Bitmap pixelsOut,  
			int edges, float offset, float rotationSpeed, int originX, int originY, int radius, 
			int extraZoom, float imagePos);

	/**
	 * Draws into a pool bitmap compatible with the input, so the input stays untouched; the matrix
	 * comes from the histogram levels analyze just computed.
	 */
	protected final Bitmap applyAutoContrast(Bitmap bitmap) {
		final Bitmap result = bitmapPool.obtainCompatibleBitmap(bitmap);
		final Canvas canvas = createCanvas(result);
		autoLevels.analyze(bitmap);
		final ColorMatrix colorMatrix = new ColorMatrix();
		autoLevels.getLevels().fillMatrix(colorMatrix);
		drawWithColorMatrix(bitmap, canvas, colorMatrix);
		return result;
	}

	protected final Bitmap applyToneCurve(final Bitmap in, final float v) {
		final Bitmap out = copyBitmap(in);
		
		final ToneCurve curve = new ToneCurve();
		// A v of 0 puts every point on the diagonal. v = 1 moves (.13,.13) to (.13,.5) and (.5,.5)
		// to (.5,.8), lifting shadows and midtones while black and white stay fixed; the same
		// table goes to all three channels.
		curve.points = new FloatPoint[] {
				new FloatPoint(0, 0),
				new FloatPoint(.13f, .13f + .37f * v),
				new FloatPoint(.5f, .5f + .3f * v),
				new FloatPoint(1, 1)
		};

		final int[] lut = curve.buildLut();
		
		applyCurves(out, lut, lut, lut);
		
		return out;
	}

	public final Bitmap roundCorners(final Bitmap bitmap, final float radius, final int margin) {
		final Bitmap result = bitmapPool.obtainCompatibleBitmap(bitmap);
		final Canvas canvas = createCanvas(result);
		final BitmapShader bitmapShader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
		
		// White fills the whole result first, so the margin and the cut-off corners end up white.
		canvas.drawColor(0xffffffff);
		
		final Paint paint = getPaint();
		paint.setShader(bitmapShader);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_OVER));
		
		// The shader has no local matrix, so each image pixel stays at its own position and is
		// cropped rather than scaled. For a 200x100 bitmap with margin 10, the visible rect is
		// (10,10)-(190,90).
		canvas.drawRoundRect(new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin), radius, radius, paint);
		
		return result;
	}

	public final Bitmap mirrorHalves(final Bitmap bitmap, final float offset, final boolean vertical) {
		final Bitmap result = copyBitmap(bitmap);
		final Canvas canvas = createCanvas(result);
		
		final BitmapShader bitmapShader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
		
		final Paint paint = getPaint();
		paint.setShader(bitmapShader);
		paint.setStyle(Style.FILL);
		
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_OVER));

		// offset is a percentage of the width or height, and REPEAT tiling wraps the shifted image
		// around.
		final Matrix mtx = new Matrix();
		if (vertical) {
			mtx.setTranslate(0, -offset * result.getHeight() / 100); 
		} else {
			mtx.setTranslate(-offset * result.getWidth() / 100, 0);
		}
		bitmapShader.setLocalMatrix(mtx);
		
		if (vertical) {
			canvas.drawRect(0f, 0f, result.getWidth(), result.getHeight() / 2, paint);
		} else {
			canvas.drawRect(0f, 0f, result.getWidth() / 2, result.getHeight(), paint);
		}
		
		if (vertical) {
			// Mirroring after the shift makes device x read source column o - x, which wraps to o
			// - x + w, while the first half reads x + o. Both halves meet at column o + w/2. With
			// w 200 and offset 10, the left half shows columns 20..120 and the right half shows
			// them back from 120 to 20.
			mtx.postScale(1, -1);
		} else {
			mtx.postScale(-1, 1);
		}
		bitmapShader.setLocalMatrix(mtx);
		
		if (vertical) {
			canvas.drawRect(0f, result.getHeight() / 2, result.getWidth(), result.getHeight(), paint);
		} else {
			canvas.drawRect(result.getWidth() / 2, 0f, result.getWidth(), result.getHeight(), paint);
		}
		
		return result;
	}

	public final Bitmap drawBorder(final Bitmap bitmap, final int size) {
		final Bitmap result = copyBitmap(bitmap);
		final Canvas canvas = createCanvas(result);
		
		final Paint paint = getPaint();
		
		paint.setColor(Color.WHITE);
		// A stroke is centred on the rect's edge, so only half of the 2*size width, that is size
		// pixels, falls inside the bitmap; the 1 px gray line then marks the outer edge.
		paint.setStrokeWidth(2 * size); 
		paint.setStyle(Style.STROKE);
		canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);

		paint.setStrokeWidth(1);
		paint.setColor(Color.GRAY); 
		canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);

		return result;
	}

	public final Bitmap applyHueCurve(final Bitmap bitmap, int color, float width) {
		final int w = bitmap.getWidth();
		final int h = bitmap.getHeight();
		final int[] scanline = new int[w];
		
		// The target colour's hue on the same 0..255 circle computeHue uses for every pixel.
		final int hue = computeHue(color);
		
		final Bitmap result = bitmapPool.obtainCompatibleBitmap(bitmap);
		final Canvas canvas = createCanvas(result);
		
		ToneCurve curve = new ToneCurve();
		// Maps hue distance, as a fraction, to alpha: fully opaque up to .9*width, falling to .15
		// by 1.2*width and to 0 at 1.
		curve.points = new FloatPoint[] {
				new FloatPoint(.0f, 1),
				new FloatPoint(.9f * width, 1),
				new FloatPoint(1.2f * width, .15f),
				new FloatPoint(1, 0),
		};
		int[] vignetteLut = curve.buildLut();
		
		for (int y = 0; y < h; y++) {
			bitmap.getPixels(scanline, 0, w, 0, y, w, 1);
			for (int x = 0; x < w; x++) {
				final int pixel = scanline[x];

				int diff;
				final int pixelHue = computeHue(pixel);
				
				// Distance around the circle, at most 128. Target hue 0 and pixel hue 213 give
				// min(213, 256 - 213) = 43.
				if (pixelHue < hue) {
					diff = Math.min(hue - pixelHue, 256 + pixelHue - hue) ;
				} else {
					diff = Math.min(pixelHue - hue, 256 + hue - pixelHue);
				}
				
				final int alpha = vignetteLut[diff];
			
				// The pixel's colour is kept and only its alpha is replaced, so colours near the
				// target hue come out opaque and far hues transparent.
				scanline[x] = (alpha << 24) | (pixel & 0x00ffffff);
			}
			result.setPixels(scanline, 0, w, 0, y, w, 1);
		}

		final BitmapShader bitmapShader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
		
		final Paint paint = getPaint();
		// DST_ATOP keeps the coloured destination where its alpha is high, shows the grayscale
		// source where it is low, and takes alpha from the source. Pixels near the chosen hue stay
		// coloured and the rest turn gray.
		paint.setXfermode(new PorterDuffXfermode(Mode.DST_ATOP));
		paint.setShader(bitmapShader);
		paint.setColorFilter(new ColorMatrixColorFilter(createGrayscaleMatrix()));
		paint.setStyle(Style.FILL);
		
		canvas.drawPaint(paint);
		
		return result;
	}

	public final Bitmap resizeBitmap(final Bitmap bitmap, final int width, final int height) {
		final Rect srcRect = new Rect(0, 0, width + 0, height + 0);
		final Rect dstRect = new Rect(0, 0, width, height);
		final Bitmap bmp = bitmapPool.obtainArgbBitmap(width, height);
		final Canvas canvas = createCanvas(bmp);
		canvas.drawBitmap(bitmap, srcRect, dstRect, null);
		return bmp;
	}
	
	protected final Bitmap flipBitmap(final Bitmap bitmap, final boolean vertical) {
		final Bitmap result = copyBitmap(bitmap);
		final Canvas canvas = createCanvas(result);
		
		final BitmapShader bitmapShader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
		
		final Paint paint = getPaint();
		paint.setShader(bitmapShader);
		paint.setStyle(Style.FILL);
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_OVER));
		
		final Matrix mtx = new Matrix();
		
		if (vertical) {
			mtx.setScale(1f, -1f);
		} else {
			mtx.setScale(-1f, 1f);
		}
		
		bitmapShader.setLocalMatrix(mtx);
		
		canvas.drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
		
		return result;
	}

	public final Effect copyEffect(Effect src) {
		registerEffects();
		
		// Returns null when no registered factory carries the source effect's name.
		final EffectFactory fac = (EffectFactory)effectsByName.get(src.getName());
		if (fac == null) return null;
		
		final Effect dst = fac.createEffect(this);
		
		// only copy the values when both parameter lists match
		if (src.getParams().size() != dst.getParams().size()) {
			return dst;
		}
		
		// Values are matched by index only, so the two parameter lists must list their parameters
		// in the same order; when the counts differ, the early return above leaves dst with its
		// defaults.
		for (int i = 0; i < src.getParams().size(); i++) {
			((EffectParameter)dst.getParams().get(i)).value = ((EffectParameter)src.getParams().get(i)).value;
		}
		
		return dst;
	}
	
	public final Effect createEffect(String name) {
		registerEffects();
		
		// An unknown or unregistered name gives null here, unlike createEffectFromJson, which
		// throws.
		final EffectFactory fac = (EffectFactory)effectsByName.get(name);
		if (fac == null) {
			return null;
		}
		
		final Effect effect = fac.createEffect(this);
		
		return effect;
	}

	public final Effect createEffectFromJson(final String name, final JSONObject effect) {
		registerEffects();
		
		final EffectFactory fac = (EffectFactory)effectsByName.get(name);
		// Throws instead of returning null, so JSON naming an unregistered effect fails loudly.
		if (fac == null) throw new IllegalArgumentException("effect not found '" + name + "'");
		
		final Effect newEffect = fac.createEffectFromJson(this, effect);
		
		return newEffect;
	}
	
	public final void drawWithColorFilter(final Bitmap src, final Canvas dst, final ColorMatrixColorFilter filter) {
		// Unlike drawWithColorMatrix, this takes its shader from the pool and uses the shared
		// paint rather than fresh objects.
		final BitmapShader bitmapShader = bitmapPool.getShader(src);
		final Paint paint = getPaint();
		paint.setShader(bitmapShader);
		paint.setStyle(Style.FILL);
		paint.setColorFilter(filter);
		dst.drawPaint(paint);
	}	
	
	protected final Bitmap applyAutoBAndC(Bitmap bitmap) {
		final Bitmap result = bitmapPool.obtainCompatibleBitmap(bitmap);
		final Canvas canvas = createCanvas(result);
	 
		autoLevels.analyze(bitmap);
		final ColorMatrix colorMatrix = new ColorMatrix();
		// Only brightness and contrast carry over from the analyzed levels; every other field of
		// the new builder keeps its default.
		final ColorMatrixBuilder levels = autoLevels.getLevels();
		final ColorMatrixBuilder contrast = new ColorMatrixBuilder();
		contrast.brightness = levels.brightness;
		contrast.contrast = levels.contrast;
		contrast.fillMatrix(colorMatrix);
		drawWithColorMatrix(bitmap, canvas, colorMatrix);
		return result;
	}

	public final Bitmap cropToAspect(final Bitmap src, final float aspect) {
		int w = src.getWidth();
		int h = src.getHeight();
		
		// aspect is width over height. A 400x300 bitmap at aspect 1 gives 300x300, taken from
		// (50,0) to (350,300). At 16/9 it gives 400x225 starting at y = 37.
		final int newW = Math.min(w, (int)(h * aspect));
		final int newH = Math.min((int)(w / aspect), h);
		
		w = (w - newW) / 2;
		h = (h - newH) / 2;

		final Rect srcRect = new Rect(w, h, w + newW, h + newH);
		final Rect dstRect = new Rect(0, 0, newW + 0, newH + 0);
		final Bitmap cropped = bitmapPool.obtainArgbBitmap(newW + 0, newH + 0);
		final Canvas canvas = createCanvas(cropped);
		canvas.drawBitmap(src, srcRect, dstRect, null);
		return cropped;
	}

	public final void drawVignette(final Bitmap bitmap, final float passion, int color) {
		Paint paint = getPaint();
		final int w = bitmap.getWidth();
		final int h = bitmap.getHeight();

		// The first two stops are the colour with alpha 0, so the centre stays clear and the full
		// colour appears only at the gradient's edge.
		int[] colors = { color & 0x00ffffff, color & 0x00ffffff, color }; 
		float[] positions = { 0, .8f - passion * .3f, 1.0f };
		RadialGradient rg = new RadialGradient(0, 0, 0.5f, colors, positions, Shader.TileMode.CLAMP);
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_ATOP));

		Matrix mtx = new Matrix();
		// The unit gradient of radius .5 is stretched to an ellipse over the image centre. passion
		// 1 gives a scale of 1.1, a horizontal radius of .55w, and a fade that starts halfway out;
		// passion 0 gives 1.4 with the fade starting at .8.
		mtx.setScale(w * (1.4f - .3f * passion), h * (1.4f - .3f * passion));
		mtx.postTranslate(w/2, h/2);
		rg.setLocalMatrix(mtx);

		paint.setShader(rg);
		paint.setStyle(Paint.Style.FILL);

		// Draws straight onto the input bitmap rather than a copy. SRC_ATOP keeps the bitmap's own
		// alpha, so transparent areas stay transparent.
		final Canvas canvas = bitmapPool.getCanvas(bitmap);
		canvas.drawPaint(paint);
	}

	public final Bitmap addDropShadow(final Bitmap src, int shadowSize) {
		final Paint paint = getPaint();
		
		final Bitmap result = bitmapPool.obtainCompatibleBitmap(src);
		final Canvas canvas = createCanvas(result);

		canvas.drawColor(Color.WHITE);
		
		// shadowSize 20 gives pad1 4 and pad2 12, so the shadow has blur radius 4 and offset
		// (8,8). A 200x100 source is then drawn into (8,8)-(184,84), scaled with filtering.
		final int pad1 = shadowSize / 5;
		final int pad2 = shadowSize - 2 * pad1;
		paint.setShadowLayer(pad2 / 3, 2 * pad2 / 3, 2 * pad2 / 3, 0xff666666);
		final Rect rect = new Rect(2 * pad1, 2 * pad1, src.getWidth() - pad1 - pad2, src.getHeight() - pad1 - pad2);
		canvas.drawRect(rect, paint);
		paint.clearShadowLayer();
		paint.setFilterBitmap(true);
		
		canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), rect, paint);

		return result;
	}

	public final Bitmap scaleToFit(final Bitmap bitmap, final int maxWidth, final int maxHeight) {
		final int srcW = bitmap.getWidth();
		final int srcH = bitmap.getHeight();
		
		// Only shrinks, never enlarges. A 2000x1000 bitmap fitted to 500x500 gets scale
		// min(.25,.5) = .25, giving 500x250.
		final float scale = Math.min(maxWidth / (float)srcW, maxHeight / (float)srcH);

		final Bitmap scaledBitmap;
		
		if (scale < 1.0f) {
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, (int)(srcW * scale), (int)(srcH * scale), true);
			// When the scaled bitmap's config differs from the source's, it is copied through the
			// pool and the temporary is recycled.
			if (resized.getConfig() != bitmap.getConfig()) {
				scaledBitmap = bitmapPool.copyBitmap(resized);
				resized.recycle();
			} else {
				scaledBitmap = resized;
			}
		} else {
			scaledBitmap = bitmapPool.copyBitmap(bitmap);
		}
		
		// Callers draw on the result, so a bitmap that isn't mutable is copied once more as a
		// mutable one.
		if (scaledBitmap.isMutable()) {
			return scaledBitmap;
		} else {
			final Bitmap mutableBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
			return mutableBitmap;
		}
	}

	public final Bitmap applyBlurOverlay(Bitmap src, boolean disposeSrc) {
		// The copy must come first, because src may be recycled on the next lines.
		final Bitmap bmp = copyBitmap(src);
		final Canvas canvas = createCanvas(bmp);
		
		if (disposeSrc) {
			bitmapPool.recycleBitmap(src);
		}

		final BitmapShader bitmapShader = bitmapPool.getShader(bmp);
		final Paint paint = getPaint();
		paint.setShader(bitmapShader);
		paint.setStyle(Style.FILL);
		// Screening the image onto itself brightens it before the blurred layer goes on top.
		paint.setXfermode(screenMode);
		canvas.drawPaint(paint);
					
		motionBlur.resetCenterX();
		motionBlur.resetCenterY();
		motionBlur.setAngle(0f);
		// One pass at angle 0, then a second at pi/2 on its output, blurs both horizontally and
		// vertically.
		Bitmap motionBlur1 = motionBlur.blur(bmp);

		motionBlur.setAngle((float)Math.PI / 2);
		final Bitmap motionBlur2 = motionBlur.blur(motionBlur1, true);
		
		paint.setShader(bitmapPool.getShader(motionBlur2));
		paint.setStyle(Style.FILL);
		// Multiplying the blurred layer over the brightened image darkens and softens it; the
		// blurred bitmap is recycled right after, since only the drawn result is kept.
		paint.setXfermode(multiplyMode);
		canvas.drawPaint(paint);

		bitmapPool.recycleBitmap(motionBlur2);
		
		return bmp;
	}

	public final Bitmap cropSquare(Bitmap src) {
		return cropToAspect(src, 1);
	}

	public final Bitmap applyBrightnessCurve(final Bitmap bitmap, float strength) {
		final Bitmap result = copyBitmap(bitmap);
		
		final ToneCurve curve = new ToneCurve();
		
		// Only the tension is set here; the points are whatever ToneCurve starts with, and the
		// same table goes to all three channels.
		curve.setTension(strength);
		final int[] lut = curve.buildLut();
		
		applyCurves(result, lut, lut, lut);
		
		return result;
	}

	public final Bitmap scaleToSquare(final Bitmap src, final int maxSize) {
		return scaleToFit(src, maxSize, maxSize);
	}

	public final BitmapPool getBitmapPool() {
		return bitmapPool;
	}

	private int[] redCurve;
	private int[] greenCurve;
	private int[] blueCurve;
	
	protected final Bitmap applyTintCurves(final Bitmap bitmap) {
		final Bitmap out = copyBitmap(bitmap);
	
		// Built on the first call and then kept for this instance; redCurve alone is checked
		// because the three arrays are always set together.
		if (redCurve == null) {
			redCurve = new int[256];
			greenCurve = new int[256];
			blueCurve = new int[256];
			int max = 256;
			int steps = 4;
			
			int control[] = new int[steps + 1];
			for (int i = 0 ; i <= steps; i++) {
				// With 256 and 4 steps, control is {0, 64, 128, 192, 256}.
				control[i] = (int)(max * i / (float)steps);
			}
			
			Arrays.fill(redCurve, control[steps - 1], control[steps], 255);
			Arrays.fill(greenCurve, control[1], control[steps - 1], 255);
			Arrays.fill(blueCurve, control[0], control[steps / 2], 255);
			
			fillLinear(redCurve, control[steps / 2], control[steps - 1], 0, 255);
			fillLinear(greenCurve, control[steps - 1], control[steps], 255, 0);
			fillLinear(greenCurve, control[0], control[1], 0, 255);
			// This ramp overwrites blue's upper half of the fill above, leaving blue at 255 below
			// 64, falling to 0 by 128. Gray 100 maps to red 0, green 255 and blue 255 - 36*255/64
			// = 112, so darks turn blue, mids green and brights red.
			fillLinear(blueCurve, control[1], control[steps / 2], 255, 0);
		}
		
		applyCurves(out, redCurve, greenCurve, blueCurve);
		
		return out;
	}

	public final Bitmap applyShadowCurve(Bitmap in, float v) {
		Bitmap out = bitmapPool.copyBitmap(in);
		
		final ToneCurve curve = new ToneCurve();
		curve.setTension(v);
		final int[] lut = curve.buildLut();
		
		// Red and green use the tension-based table built above. Blue gets a flatter curve: v = 1
		// becomes .2, through (0,.2), (.5,.5) and (1,.8), which lifts blue in shadows and lowers
		// it in highlights.
		v *= .2f;
		curve.points = new FloatPoint[] {
				new FloatPoint(0, v),
				new FloatPoint(.5f, .5f),
				new FloatPoint(1, 1 - v)
		};

		applyCurves(out, lut, lut, curve.buildLut());
		
		return out;
	}

	public final List getAutoEffects() {
		List res = new ArrayList();
		// Builds 17 new effects straight from the factory fields, so this works without the
		// registry being filled.
		res.add(autoContrast.createEffect(this));
		res.add(colorBalance.createEffect(this));
		res.add(contrastBrightness.createEffect(this));
		res.add(colorRotate.createEffect(this));
		res.add(crossProcess.createEffect(this));

		res.add(boostDark.createEffect(this));
	
		res.add(lomo.createEffect(this));
		res.add(mono.createEffect(this));
		res.add(sepia.createEffect(this));
		res.add(negative.createEffect(this));
		res.add(solarize.createEffect(this));
		res.add(thermal.createEffect(this));
		res.add(xray.createEffect(this));
		res.add(oldMono.createEffect(this));
		res.add(old.createEffect(this));
		res.add(oldMagazine.createEffect(this));
		res.add(infrared.createEffect(this));
	
		return res;
	}

	protected final Bitmap applyArchCurve(Bitmap in) {
		Bitmap out = copyBitmap(in);
	
		final ToneCurve curve = new ToneCurve();
		// Brightness rises to mid gray and falls back to black at white, so the brightest pixels
		// turn dark.
		curve.points = new FloatPoint[] {
				new FloatPoint(0, 0),
				new FloatPoint(.5f, .5f),
				new FloatPoint(1, 0)
		};
		final int[] lut = curve.buildLut();
		
		applyCurves(out, lut, lut, lut);
		
		return out;
	}

	public final List getBlurEffects() {
		List blurEffects = new ArrayList();
		blurEffects.add(orton.createEffect(this));
		blurEffects.add(zoom.createEffect(this));
		blurEffects.add(blur.createEffect(this));
		blurEffects.add(blurCircle.createEffect(this));
		return blurEffects;
	}

	public final Bitmap applyGrayscale(Bitmap in) {
		final Bitmap out = copyBitmap(in);

		final Canvas canvas = createCanvas(out);
		// The desaturated draw covers the copy wherever the input is opaque.
		drawWithColorFilter(in, canvas, desaturateFilter);

		return out;
	}

	public final List getMirrorEffects() {
		List mirrorEffects = new ArrayList();
		mirrorEffects.add(mirrorHorizontally.createEffect(this));
		mirrorEffects.add(mirrorVertically.createEffect(this));
		mirrorEffects.add(flipHorizontally.createEffect(this));
		mirrorEffects.add(flipVertically.createEffect(this));
		mirrorEffects.add(pinch.createEffect(this));
		mirrorEffects.add(fisheye.createEffect(this));
		return mirrorEffects;
	}

	public final Bitmap applyOldMagazine(final Bitmap in) {
		final Bitmap out = copyBitmap(in);
		final Canvas canvas = createCanvas(out);
		// Red takes on a tenth of green: (100,200,50) becomes (120,200,50).
		drawWithColorMatrix(in, canvas, new ColorMatrix(new float[] {
				1, 0.1f, 0, 0, 0,
				0, 1, 0, 0, 0,
				0, 0, 1, 0, 0,
				0, 0, 0, 1, 0 
		}));
		return out;
	}

	public final List getFrameEffects() {
		List frameEffects = new ArrayList();
		frameEffects.add(square.createEffect(this));
		frameEffects.add(landscape.createEffect(this));
		frameEffects.add(vignette.createEffect(this));
		frameEffects.add(whiteVignette.createEffect(this));
		frameEffects.add(roundCorner.createEffect(this));
		frameEffects.add(border.createEffect(this));
		frameEffects.add(dropShadow.createEffect(this));
		return frameEffects;
	}

	
	protected final Bitmap applyOldMono(Bitmap in) {
		Bitmap out = copyBitmap(in);
		// Warm tone with negative offsets: mid gray 128 maps to roughly (167,141,117).
		ColorMatrix matrix = new ColorMatrix(new float[] {
				0.70f, 0.55f, 0.24f, 0, -24f,
				0.16f, 0.87f, 0.29f, 0, -28f,
				0.12f, 0.21f, 0.84f, 0, -33f,
				0, 	  0, 	 0, 1, 0 
		});
		Canvas canvas = createCanvas(out);
		drawWithColorMatrix(in, canvas, matrix);
		return out;
	}

	public final Bitmap applyMono(Bitmap in) {
		final Bitmap out = copyBitmap(in);
		final Canvas canvas = createCanvas(out);
		// All three rows are the same, so the output is gray. Gray g becomes .65g, pure red 255
		// clamps to white, and pure green or blue goes to black.
		drawWithColorMatrix(in, canvas, new ColorMatrix(new float[] {
				1.3f, -0.325f, -0.325f, 0, 0,
				1.3f, -0.325f, -0.325f, 0, 0,
				1.3f, -0.325f, -0.325f, 0, 0,
				0, 0, 0, 1, 0 
		}));
		return out;
	}

	public final Bitmap applyInfrared(Bitmap in) {
		final Bitmap out = copyBitmap(in);
		final Canvas canvas = createCanvas(out);
		drawWithColorMatrix(in, canvas, createGrayscaleMatrix());
		ToneCurve curve = new ToneCurve();
		// After the grayscale pass, values below .36 darken and values above about .65 go to
		// white.
		curve.points = new FloatPoint[] {
				new FloatPoint(0, 0),
				new FloatPoint(.36f, .25f),
				new FloatPoint(.65f, 1),
				new FloatPoint(1, 1)
		};
		int[] lut = curve.buildLut();
		applyCurves(out, lut, lut, lut);
		return out;
	}

	protected final Bitmap applyNegative(Bitmap in) {
		final Bitmap out = copyBitmap(in);
		final Canvas canvas = createCanvas(out);
		// Each colour becomes 255 minus itself, so 30 turns into 225; alpha passes through.
		drawWithColorMatrix(in, canvas, new ColorMatrix(new float[] {
				-1, 0, 0, 0, 255,
				0, -1, 0, 0, 255,
				0, 0, -1, 0, 255,
				0, 0, 0, 1, 0 
		}));
		return out;
	}

	public final Bitmap applySepia(Bitmap in) {
		final Bitmap out = copyBitmap(in);
		final Canvas canvas = createCanvas(out);
		// White becomes (255,255,239) once the first two rows clamp.
		drawWithColorMatrix(in, canvas, new ColorMatrix(new float[] {
				0.393f, 0.769f, 0.189f, 0, 0,
				0.349f, 0.686f, 0.168f, 0, 0,
				0.272f, 0.534f, 0.131f, 0, 0,
				0, 0, 0, 1, 0 
		}));
		return out;
	}

	protected final Bitmap applyZoomBlur(Bitmap in) {
		// A new blur object is made for each call instead of the shared motionBlur field, so its
		// settings stay separate.
		MotionBlur mb = new MotionBlur(bitmapPool, 0, 0, .12f);
		mb.resetCenterX();
		mb.resetCenterY();
		final Bitmap result = mb.blur(in);
		final Canvas canvas = new Canvas(result);
		final Paint paint = getPaint();
		final int w = result.getWidth();
		final int h = result.getHeight();

		// Half the shorter side: a 400x300 image gets radius 150, staying sharp at the centre and
		// fading fully into blur by 105 px out.
		final float radius = Math.min(w, h) / 2.0f * 1f;
		final int[] colors = new int[] { Color.WHITE, 0x00ffffff, 0x00ffffff };
		final float[] positions = new float[] { 0, 0.7f, 1.0f };
		final RadialGradient rg = new RadialGradient(w / 2, h / 2, radius, colors, positions, Shader.TileMode.CLAMP);

		final BitmapShader bitmapShader = new BitmapShader(in, TileMode.REPEAT, TileMode.REPEAT);
		
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_ATOP));
		// Multiplying the white-to-clear gradient with the original keeps the original's colour
		// with the gradient's alpha. SRC_ATOP then lays it over the blurred result without
		// changing that result's alpha.
		final ComposeShader shader = new ComposeShader(rg, bitmapShader, PorterDuff.Mode.MULTIPLY);
		paint.setShader(shader);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPaint(paint);

		return result;
	}

}
