/*
 * Named aliases for two generated R.string ids, resolved through the swisscodemonkeys R class.
 */
package com.appspot.swisscodemonkeys.res;

import com.appspot.swisscodemonkeys.R;

/**
 * String ids of the effects editor. The quality key is the image size preference.
 */
public final class Strings {
	public static final int qualityKey = R.string.image_size_key;
	public static final int presetsTitle = R.string.presets_title;
}
