package com.appspot.swisscodemonkeys.warp;

/**
 * Modes for the preview lens.
 *
 *         
 */
public enum PreviewMode {
	/** Normal warped view */
	WARPED,
	/** Simple view of the original image */
	ORIGINAL,
	/** Show single transform (original -> target) */
	SINGLE_POSITION
}
