package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.util.Log;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;
import com.appspot.swisscodemonkeys.warp.deform.SettingsBuilder;

/**
 * Wraps an android FaceDetector, providing support for
 * memory recovery.
 * 
 */
public class FaceFinder {
	private static final String TAG = FaceFinder.class.getSimpleName();
	/**
	 * At most four faces are reported per call. The array is reused between calls.
	 */
	private FaceDetector.Face[] faces = new FaceDetector.Face[4];
	private final Paint paint;
	
	public FaceFinder() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(9);
		paint.setStrokeWidth(4);
	}

	/**
	 * Detects faces in the bitmap and stores the resulting settings in the given state.
	 */
	public final void detectFaces(FaceDetectState state, Bitmap bitmap) {

		Bitmap image = state.image;
		// The RGB_565 copy and the detector are reused while the bitmap size stays the same,
		// because a FaceDetector is built for fixed dimensions.
		if (image == null || image.getWidth() != bitmap.getWidth() 
				|| image.getHeight() != bitmap.getHeight()) {
			// Try to allocate bitmap for face detector, but with catching OOM if needed
			try {
				// The Android FaceDetector only accepts RGB_565 bitmaps.
				image = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
						Bitmap.Config.RGB_565);
				state.image = image;
			} catch(OutOfMemoryError e) {
				Log.w(TAG, e);
				
				int[] array = new int[bitmap.getWidth() * bitmap.getHeight()];
				Log.v(TAG, "grew heap by " + array.length * 4 + " bytes");
				
				// This retry is not guarded, so a second OutOfMemoryError reaches the caller.
				image = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.RGB_565);
				state.image = image;
			}
			
			state.faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), faces.length);
		}
		
		Canvas canvas = BitmapPool.getInstance().getCanvas(image);
		canvas.drawBitmap(bitmap, 0, 0, paint);			
		int facesFound = state.faceDetector.findFaces(image, faces);
		
		SettingsBuilder builder = DeformSettings.newBuilder();
		builder.setEyesDistance(5f);
		
		// state.state is rebuilt for every face of enough confidence, so the last such face wins.
		// With no such face found it keeps its previous value.
		for (int i = 0; i < facesFound; i++) {
			FaceDetector.Face face = faces[i];
			PointF midPoint = new PointF();
			face.getMidPoint(midPoint);

			// Ignore faces with confidence less than 30 percent.
			if (face.confidence() >= 0.30f) {
				float s = face.eyesDistance();

				builder.setChinX((int)midPoint.x);
				builder.setChinY((int)(midPoint.y + 1.85f * s));
				builder.setLeftEyeX((int)(midPoint.x - (s / 2f)));
				builder.setLeftEyeY((int)midPoint.y);
				builder.setRightEyeX((int)(midPoint.x + (s / 2f)));
				builder.setRightEyeY((int)midPoint.y);
				builder.setMouthX((int)midPoint.x);
				builder.setMouthY((int)(midPoint.y + 1.1f * s));
				builder.setEyesDistance(face.eyesDistance());
				builder.setEyesMidX((int)(midPoint.x));
				builder.setEyesMidY((int)(midPoint.y));
			} else {
				builder.setEyesDistance(face.eyesDistance());
				builder.setEyesMidX((int)(midPoint.x));
				builder.setEyesMidY((int)(midPoint.y));
				// Such a face is ignored: state.state is not rebuilt from it.
				continue;
			}

			builder.setWidth(image.getWidth());
			builder.setHeight(image.getHeight());
			state.state = builder.build();
		}
	}
}
