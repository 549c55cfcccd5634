/*
 * Holds fixed drawable resource ids. ImageStripAdapter uses all four for its placeholder image and
 * tile backgrounds.
 */
package com.appspot.swisscodemonkeys.resources;

public final class Drawables {
	public static final int placeholderImage = 0x7f020002;
	public static final int selectedBackground = 0x7f020020;
	public static final int defaultBackground = 0x7f020033;
	public static final int frameBackground = 0x7f020034;
}
