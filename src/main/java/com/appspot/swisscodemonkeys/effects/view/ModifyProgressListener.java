/*
 * Re-renders the effect preview whenever a slider applies a value. An OutOfMemoryError during
 * rendering is caught and reported in a long toast instead of propagating.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.widget.SeekBar;
import android.widget.Toast;

final class ModifyProgressListener implements SeekBar.OnSeekBarChangeListener {
	
	private ModifyEffectView view;
	
	ModifyProgressListener(ModifyEffectView view) {
		this.view=view;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		try {
			view.updatePreview();
		} catch (OutOfMemoryError error) {
			Toast.makeText(view.getContext(), "Out of memory",
					Toast.LENGTH_LONG).show();
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
		// ignore
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		// ignore
	}

}
