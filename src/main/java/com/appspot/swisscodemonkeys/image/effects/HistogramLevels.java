/*
 * Samples a bitmap into a gray histogram and one histogram per color channel, then turns each into
 * an offset and a gain taken from the bins holding the 3rd and 97th percentiles. analyze must run
 * before getLevels returns anything but null; its results go into a new ColorMatrixBuilder each
 * time.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

import com.appspot.swisscodemonkeys.image.BitmapPool;

import java.util.Arrays;

public final class HistogramLevels {

  private int[] histogram = new int[256];
  private float scale;
  private float offset;
  private ColorMatrixBuilder levels;
  private int[][] channelHistograms = new int[3][256];

  private static FloatPair computeLevels(int[] histo) {
    // cumulative histogram
    int[] cum = new int[256];
    int sum = 0;
    for (int i = 0; i < histo.length; i++) {
      sum += histo[i];
      cum[i] = sum;
    }

    // Percentiles come from a binary search of the cumulative counts, a miss being turned into its
    // insertion point; the guard below keeps max - min at least 1 so neither division is by zero.
    int min = Arrays.binarySearch(cum, sum * 3 / 100);
    if (min < 0) min = -(min + 1);
    int max = Arrays.binarySearch(cum, sum * 97 / 100);
    if (max < 0) max = -(max + 1);
    max++;
    if (max <= min) {
      max = min + 1;
    }
    FloatPair result = new FloatPair();
    // Example: min 20 and max 201 give an offset of 107/181 - 0.5, about 0.091, and a gain of
    // 255/181, about 1.41.
    result.x = ((float) 127 - min) / (max - min) - 0.5f;
    result.y = 255f / (max - min);
    return result;
  }

  public ColorMatrixBuilder getLevels() {
    return levels;
  }

  public void analyze(Bitmap bitmap) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    int[] pixels = BitmapPool.getInstance().obtainIntArray(width * height);
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    Arrays.fill(histogram, 0);
    for (int[] channel : channelHistograms) {
      Arrays.fill(channel, 0);
    }
    // Only every fourth row and every fourth pixel within it are counted, a sixteenth of the
    // image.
    for (int y = 0; y < height; y += 4) {
      int pos = y * width;
      int to = pos + width;
      while (pos < to) {
        int gray = ((pixels[pos] & 0xFF) + ((pixels[pos] >> 8) & 0xFF)
            + ((pixels[pos] >> 16) & 0xFF)) / 3;
        histogram[gray]++;
        // Pixels are ARGB ints, so histograms 0, 1 and 2 hold red, green and blue.
        channelHistograms[0][(pixels[pos] >> 0x10) & 0xFF]++;
        channelHistograms[1][(pixels[pos] >> 0x08) & 0xFF]++;
        channelHistograms[2][pixels[pos] & 0xFF]++;
        pos += 4;
      }
    }

    // Now compute level compensations
    FloatPair result = computeLevels(histogram);
    offset = result.x;
    scale = result.y;
    levels = new ColorMatrixBuilder();
    levels.brightness = result.x;
    levels.contrast = result.y;
    levels.channelScales = new float[3];
    levels.channelGains = new float[3];
    for (int i = 0; i < 3; i++) {
      FloatPair channelLevels = computeLevels(channelHistograms[i]);
      // Per channel, the offset goes into channelScales and the gain into channelGains.
      levels.channelScales[i] = channelLevels.x;
      levels.channelGains[i] = channelLevels.y;
    }
    BitmapPool.getInstance().releaseIntArray(pixels);
  }

}
