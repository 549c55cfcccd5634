/*
 * Holds one fixed int resource id for a dimension.
 */
package com.appspot.swisscodemonkeys.resources;

public final class Dimens {
	public static final int defaultPadding = 0x7f06000f;
}
