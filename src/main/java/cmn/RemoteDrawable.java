/*
 * Starts fetching its image through UrlFetcher as soon as it is constructed, with itself as owner.
 * It draws nothing until the callback on the main thread stores the bitmap and invalidates the
 * drawable.
 */
package cmn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A Drawable showing the image at a URL: empty until the image has loaded, then the image scaled to
 * the bounds (as a medium-density image).
 */
public class RemoteDrawable extends Drawable {
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final float density;
  private Bitmap bitmap;

  public RemoteDrawable(Context context, String url) {
    density = context.getResources().getDisplayMetrics().density;
    UrlFetcher.fetch(this, url, 0, new ResultCallback() {
      @Override
      public void onResult(Object result) {
        if (result != null) {
          bitmap = (Bitmap) result;
          invalidateSelf();
        }
      }
    });
  }

  @Override
  public void draw(Canvas canvas) {
    Bitmap shown = bitmap;
    // A bitmap recycled elsewhere must not be drawn, so it is skipped just like a missing one.
    if (shown != null && !shown.isRecycled()) {
      canvas.drawBitmap(shown, null, getBounds(), paint);
    }
  }

  @Override
  public int getIntrinsicWidth() {
    // Scales pixel size by display density and rounds to nearest. A 100×51 bitmap at density 1.5
    // gives (int)150.5 = 150 wide and (int)77.0 = 77 high. A value of -1 before loading means no
    // intrinsic size.
    return bitmap == null ? -1 : (int) (bitmap.getWidth() * density + 0.5f);
  }

  @Override
  public int getIntrinsicHeight() {
    return bitmap == null ? -1 : (int) (bitmap.getHeight() * density + 0.5f);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter filter) {
    paint.setColorFilter(filter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    // Reported as translucent because the drawable is empty before loading and the image may have
    // transparent pixels.
    return PixelFormat.TRANSLUCENT;
  }
}
