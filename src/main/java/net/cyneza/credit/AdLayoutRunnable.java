/*
 * Runs one banner switch when posted: the transition moves the container from the AdView's
 * previous view to its current view, and both fields are read when it runs rather than when it is
 * constructed.
 */
package net.cyneza.credit;

import android.view.ViewGroup;

import net.cyneza.credit.view.animation.ViewTransition;

class AdLayoutRunnable implements Runnable {

	final AdView adView;

	private final ViewTransition transition;

	private final ViewGroup container;

	AdLayoutRunnable(AdView adView, ViewTransition trans,
			ViewGroup container) {
		this.adView = adView;
		this.transition = trans;
		this.container = container;
	}

	public void run() {
		transition.startTransition(container, adView.previousView, adView.currentView, 1000);
	}
}
