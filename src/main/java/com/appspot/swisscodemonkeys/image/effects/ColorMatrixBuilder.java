/*
 * Builds a 4x5 Android color matrix that scales each RGB channel and adds a bias while leaving
 * alpha unchanged; callers set the public fields, then call fillMatrix to write them into a
 * ColorMatrix.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.ColorMatrix;

public final class ColorMatrixBuilder {
	public float brightness = 0.0f;
	public float contrast = 1.0f;
	public float[] channelGains;
	public float[] channelScales;
	
	public final void fillMatrix(ColorMatrix matrix) {
		float a[] = null;
		
		// The per-channel values replace the uniform ones whenever channelScales is set;
		// channelGains must then be set too, and both need at least three entries.
		if (channelScales != null) {
			float bias[] = new float[3];
			for (int i = 0; i < bias.length; i++) {
				bias[i] = 255*channelScales[i] + 127 - channelGains[i] * 127;
			}
			a = new float[] {
					channelGains[0], 0, 0, 0, bias[0],
					0, channelGains[1], 0, 0, bias[1],
					0, 0, channelGains[2], 0, bias[2],
					0, 0, 0, 1.0f, 0,
			};
		} else {
			// The bias keeps mid-gray 127 fixed under contrast: contrast 2 with brightness 0 gives
			// bias -127, so input 127 maps to 254 - 127 = 127.
			float bias = 255*brightness + 127 - contrast * 127;
			a = new float[] {
					contrast, 0, 0, 0, bias,
					0, contrast, 0, 0, bias,
					0, 0, contrast, 0, bias,
					0, 0, 0, 1.0f, 0,
			};
		}
		matrix.set(a);
	}
}
