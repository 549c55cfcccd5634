/*
 * Holds one fixed int resource id for a string.
 */
package com.appspot.swisscodemonkeys.resources;

public final class Strings {
	public static final int defaultTitle = 0x7f050000;
}
