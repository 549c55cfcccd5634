/*
 * Marks detected faces on a copy of the image. Each call draws the source into an RGB_565 scratch
 * bitmap, runs Android's FaceDetector on it for up to MAX_FACES faces, then draws small white dots
 * on the copy plus the count of faces in the top-left corner. The detector and scratch bitmap are
 * kept between calls and rebuilt only when the frame size changes.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;

public final class FaceDetectEffect extends ImageEffectBase {

  private static final int MAX_FACES = 4;

  private Bitmap faceBitmap;
  private FaceDetector detector;
  private FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
  private int frameWidth;
  private int frameHeight;
  private Paint paint;
  private PointF midPoint;
  private ImageEffects imageEffects;

  protected FaceDetectEffect(ImageEffects effects, String name) {
    super(effects, name);
    imageEffects = effects;
    paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setTextSize(9);
    midPoint = new PointF();
  }

  @Override
  public final Bitmap process(Bitmap sourceBitmap) {
    Bitmap result = pool.copyBitmap(sourceBitmap);
    // A FaceDetector is built for one image size, so a new size needs a new detector and a
    // matching scratch bitmap.
    if (frameWidth != sourceBitmap.getWidth() || frameHeight != sourceBitmap.getHeight()) {
      frameWidth = result.getWidth();
      frameHeight = result.getHeight();
      detector = new FaceDetector(result.getWidth(), result.getHeight(), faces.length);
      faceBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.RGB_565);
    }
    Canvas c = imageEffects.createCanvas(faceBitmap);
    c.drawBitmap(sourceBitmap, 0, 0, paint);
    // findFaces fills the reused faces array and returns how many leading entries are valid.
    int n = detector.findFaces(faceBitmap, faces);
    c = imageEffects.createCanvas(result);
    for (int i = 0; i < n; i++) {
      FaceDetector.Face face = faces[i];
      face.getMidPoint(midPoint);
      // Faces under 0.3 confidence still count toward the drawn total but get no dots.
      if (face.confidence() >= 0.3f) {
        float eyesDistance = face.eyesDistance();
        c.drawCircle(midPoint.x, midPoint.y, 2, paint);
        // Dots sit half the eye distance left and right of the midpoint and 0.55, 1.1 and 1.85 eye
        // distances below it; a distance of 40 puts them 22, 44 and 74 pixels down.
        c.drawCircle(midPoint.x - eyesDistance / 2, midPoint.y, 2, paint);
        c.drawCircle(midPoint.x + eyesDistance / 2, midPoint.y, 2, paint);
        c.drawCircle(midPoint.x, midPoint.y + eyesDistance * 1.1f, 2, paint);
        c.drawCircle(midPoint.x, midPoint.y + eyesDistance * 1.85f, 2, paint);
        c.drawCircle(midPoint.x, midPoint.y + eyesDistance * .55f, 2, paint);
      }
    }
    c.drawText(n + "", 20, 20, paint);
    return result;
  }
}
