/*
 * Labelled seek bar with a range of 0 to 100 that edits one EffectParameter. setParameter maps the
 * parameter's current value to a progress value and installs a SliderProgressListener. That
 * listener applies changes at once while delay is 0. After enableDelay, it schedules them on a
 * Timer, so only the last change within 100 ms is applied. Applying maps the progress back onto
 * the parameter's range on the handler's thread, then notifies the added listeners.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.image.effects.EffectParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EffectParameterSlider extends LinearLayout {
	@SuppressWarnings("unused")
	private static final String TAG = EffectParameterSlider.class.getSimpleName();

	private EffectParameter parameter;
	private TextView label;
	private SeekBar seekBar;
	private Timer timer;
	Handler handler;
	int delay = 0;
	List<OnSeekBarChangeListener> listeners = new ArrayList<OnSeekBarChangeListener>();

	public EffectParameterSlider(Context context) {
		super(context);
		init();
	}

	public EffectParameterSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);

		// Created during construction, so it posts to the thread that built the slider; timer
		// callbacks reach applyProgress through it.
		handler = new Handler();

		label = new TextView(getContext());
		seekBar = new SeekBar(getContext());

		addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		addView(seekBar, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		seekBar.setMax(100);
	}

	public final void enableDelay() {
		cancelPending();
		delay = 100;
	}

	public final void addProgressListener(OnSeekBarChangeListener listener) {
		listeners.add(listener);
	}

	protected final synchronized void scheduleProgress(SeekBar seekBar,
			int progress, boolean fromUser) {
		if (timer != null) {
			cancelPending();
		}

		// A fresh Timer is made for each change, because a cancelled Timer cannot schedule again.
		timer = new Timer();

		TimerTask task = new SliderTimerTask(this, seekBar, progress, fromUser);

		timer.schedule(task, delay);
	}

	public final void setParameter(EffectParameter parameter) {
		this.parameter = parameter;
		label.setText(this.parameter.getName());

		float range = this.parameter.getMax() - this.parameter.getMin();
		float value = this.parameter.getValue() - this.parameter.getMin();
		// E.g. a range from 2 to 6 with value 3 gives round(1 * 100 / 4) = 25.
		int progress = Math.round(value * 100f / range);
		seekBar.setProgress(progress);
		seekBar.setOnSeekBarChangeListener(new SliderProgressListener(this));
		seekBar.invalidate();
	}

	protected final synchronized void cancelPending() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	protected final synchronized void applyProgress(SeekBar seekBar,
			int progress, boolean fromUser) {
		// Reads the bar's current progress rather than the passed value; progress 25 maps back to
		// 2 + 0.25 * 4 = 3.
		float pos = this.seekBar.getProgress() / 100f;
		float value = parameter.getMin() + pos * (parameter.getMax() - parameter.getMin());
		parameter.setValue(value);
		for (OnSeekBarChangeListener listener : listeners) {
			listener.onProgressChanged(seekBar, progress, fromUser);
		}
	}
}
