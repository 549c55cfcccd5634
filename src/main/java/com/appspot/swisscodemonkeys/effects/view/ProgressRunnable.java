/*
 * Runs on the slider's handler thread and applies the captured bar, progress and fromUser flag
 * through the owning timer task's slider.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.widget.SeekBar;

final class ProgressRunnable implements Runnable {
	
	private SliderTimerTask task;
	private final SeekBar bar;
	private final int progress;
	private final boolean fromUser;
	
	ProgressRunnable(SliderTimerTask task, SeekBar seekBar, int progress, boolean fromUser) {
		this.task=task;
		this.bar=seekBar;
		this.progress=progress;
		this.fromUser=fromUser;
	}

	public final void run() {
		task.slider.applyProgress(bar, progress, fromUser);
	}

}
