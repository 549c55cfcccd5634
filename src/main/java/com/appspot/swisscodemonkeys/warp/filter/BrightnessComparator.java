/*
 * Orders packed colors, given as boxed Integers, by HSV value (brightness), darkest first, using
 * the owning VintageFilter's hsv array as scratch space.
 */
package com.appspot.swisscodemonkeys.warp.filter;

import android.graphics.Color;

import java.util.Comparator;

final class BrightnessComparator implements Comparator {
    
    private VintageFilter feature;

    BrightnessComparator(VintageFilter feature) {
        this.feature = feature;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        int color1 = (Integer) lhs;
        int color2 = (Integer) rhs;
        Color.colorToHSV(color1, feature.hsv);
        // Read now, because the next conversion overwrites the shared array.
        float brightness1 = feature.hsv[2];
        Color.colorToHSV(color2, feature.hsv);
        float brightness2 = feature.hsv[2];
        return Float.compare(brightness1, brightness2);
    }
}
