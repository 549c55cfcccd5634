/*
 * Fires on the Timer's thread once the slider's delay has passed, and posts a ProgressRunnable to
 * the slider's handler so the value is applied on the handler's thread.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.widget.SeekBar;

import java.util.TimerTask;

final class SliderTimerTask extends TimerTask {
	
	final EffectParameterSlider slider;
	private final SeekBar bar;
	private final int progress;
	private final boolean fromUser;

	SliderTimerTask(EffectParameterSlider slider, SeekBar seekBar, int progress, boolean fromUser) {
		this.slider=slider;
		this.bar=seekBar;
		this.progress=progress;
		this.fromUser=fromUser;
	}

	public final void run() {
		slider.handler.post(new ProgressRunnable(this, bar, progress, fromUser));
	}

}
