/*
 * Gives the generated R.layout.image_pick id a named constant.
 */
package com.appspot.swisscodemonkeys.resources;

import com.appspot.swisscodemonkeys.R;

/**
 * Layout ids; ImagePickerActivity shows the image pick layout.
 */
public final class Layouts {
	public static final int imagePickLayout = R.layout.image_pick;
}
