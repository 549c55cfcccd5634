/*
 * Gives the generated R.id.preview id a named constant.
 */
package com.appspot.swisscodemonkeys.res;

import com.appspot.swisscodemonkeys.R;

/**
 * View ids of the effects editor.
 */
public final class Ids {
	public static final int preview = R.id.preview;
}
