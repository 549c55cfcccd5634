/*
 * Immutable holder pairing an index and a label with a DeformSettings; the constructor sets all
 * three fields once.
 */
package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;

public final class WarpData {
	public final int index;
	public final String label;
	public final DeformSettings params;

	public WarpData(int index, String label, DeformSettings params) {
		super();
		this.index = index;
		this.label = label;
		this.params = params;		
	}
}
