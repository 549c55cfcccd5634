package com.appspot.swisscodemonkeys.resources;

/**
 * Attribute arrays for obtainStyledAttributes; result indexes follow array order.
 */
public final class Styleables {
	private static int[] androidAttrs = { 0x0101004c };
	private static int[] customAttr =  { 0x7f010001 };

	// Attributes read by StyledTextView; index 0 holds the typeface asset path.
	public static final int[] typefaceAttrs = { 0x7f010000 };
}
