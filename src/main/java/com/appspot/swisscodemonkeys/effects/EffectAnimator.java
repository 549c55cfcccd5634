/*
 * Runs a time-based animation. start cancels any running timer, resets the state, sets the end
 * time one duration ahead and schedules a FrameTask on a new Timer every frameDelay ms. Each step
 * turns the animation clock into progress, hands it to the subclass's applyProgress, cancels the
 * timer once finished, and posts a ListenerNotifier to the Handler. The interpolator must be set
 * before the first step.
 */
package com.appspot.swisscodemonkeys.effects;

import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import java.util.Timer;

/**
 * This class drives an animation.
 */
public abstract class EffectAnimator {
	@SuppressWarnings("unused")
	private static String tag = EffectAnimator.class.getSimpleName();

	private Interpolator interpolator;
	private long frameDelay = 20;
	private long duration;
	private PlayMode loopMode = PlayMode.SINGLE;
	private int loopCount = 0;
	private float progress;
	protected boolean finished;
	private Timer timer;
	private long endTime;
	AnimationStepListener listener;
	/**
	 * Bound to the Looper of the thread that constructs the animator, so listener notifications
	 * run on that thread.
	 */
	private Handler handler = new Handler();

	public EffectAnimator() {
	}

	protected abstract void applyProgress(float progress);

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public final void setLoopMode(PlayMode loopMode) {
		this.loopMode = loopMode;
	}

	public final void setListener(AnimationStepListener listener) {
		this.listener = listener;
	}
	protected synchronized void step() {
		updateProgress();
		applyProgress(progress);
		if (finished) {
			stopTimer();
		}
		notifyListener();
	}

	/**
	 * frameDelay is read only in start, so this takes effect at the next start.
	 */
	public final void useSlowFrameRate() {
		frameDelay = 30;
	}

	public final synchronized void start() {
		stopTimer();
		finished = false;
		loopCount = 0;
		// Later steps measure time against this end time, and the looping modes push it forward by
		// one duration per cycle.
		endTime = AnimationUtils.currentAnimationTimeMillis() + duration;

		timer = new Timer();
		timer.schedule(new FrameTask(this), 0, frameDelay);
	}

	private synchronized void notifyListener() {
		if (listener != null) {
			handler.post(new ListenerNotifier(this));
		}
	}

	private synchronized void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			finished = true;
		}
	}

	public final synchronized void markFinished() {
		finished = true;
	}

	private synchronized void updateProgress() {
		long timeLeft;
		long now = AnimationUtils.currentAnimationTimeMillis();
		if (now > endTime) {
			switch (loopMode) {
			case SINGLE:
				progress = 1;
				finished = true;
				return;
			case LOOP:
			case LOOP_TO_AND_FRO:
				endTime += duration;
				loopCount++;
				break;
			}
		}
		timeLeft = endTime - now;
		// For example, duration 1000 with 250 ms elapsed gives timeLeft 750 and linearDelta 0.25;
		// on an odd cycle of LOOP_TO_AND_FRO, delta becomes 0.75, so the motion runs backwards.
		float linearDelta = 1 - (float) timeLeft / duration;
		float delta = loopMode == PlayMode.LOOP_TO_AND_FRO && loopCount % 2 == 1 ? 1 - linearDelta : linearDelta;
		progress = interpolator.getInterpolation(delta);
	}
}
