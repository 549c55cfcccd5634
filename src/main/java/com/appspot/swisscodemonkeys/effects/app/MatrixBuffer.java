/*
 * Holds fixed-size float arrays in final fields, so callers reuse the same storage instead of
 * allocating new arrays on each call.
 */
package com.appspot.swisscodemonkeys.effects.app;

/**
 * Scratch arrays reused by TouchImageView.animateToBounds: the two mapped image corners, the start
 * and end translation, and the nine matrix values.
 */
final class MatrixBuffer {
	final float[] corners = new float[4];
	final float[] from = new float[2];
	final float[] to = new float[2];
	final float[] values = new float[9];
}
