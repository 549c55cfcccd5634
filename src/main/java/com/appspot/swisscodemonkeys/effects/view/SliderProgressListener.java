/*
 * Seek-bar listener installed by EffectParameterSlider.setParameter. It applies progress changes
 * at once or debounces them, depending on the slider's delay, and forwards touch start and stop to
 * the slider's listeners.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.widget.SeekBar;

final class SliderProgressListener implements SeekBar.OnSeekBarChangeListener {
	
	private EffectParameterSlider slider;
	
	SliderProgressListener(EffectParameterSlider slider) {
		this.slider=slider;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (slider.delay == 0) {
			slider.applyProgress(seekBar, progress, fromUser);
		} else {
			// Drops any pending change, so only the newest progress is applied after the delay.
			slider.cancelPending();
			slider.scheduleProgress(seekBar, progress, fromUser);
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
		for (SeekBar.OnSeekBarChangeListener listener : slider.listeners) {
			listener.onStartTrackingTouch(seekBar);
		}
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		for (SeekBar.OnSeekBarChangeListener listener : slider.listeners) {
			listener.onStopTrackingTouch(seekBar);
		}
	}

}
