/*
 * Declares one callback that takes a single boolean, named finished, and returns nothing.
 */
package com.appspot.swisscodemonkeys.effects;

/**
 * Receives a boolean state change. EffectAnimator holds one and posts a notification to it after
 * every frame step.
 */
public interface AnimationStepListener {
	void onChanged(boolean finished);
}
