/*
 * Adapts the edit view's EditListener callbacks to the edit activity, calling its apply,
 * selectEffect and cancel methods.
 */
package com.appspot.swisscodemonkeys.effects.view;

import com.appspot.swisscodemonkeys.image.effects.Effect;

final class EditImageActivityListener implements EditListener {
	
	private EditImageActivity activity;
	
	EditImageActivityListener(EditImageActivity activity) {
		this.activity=activity;
	}

	public final void onApply() {
		activity.apply();
	}

	public final void onEffectSelected(Effect effect) {
		activity.selectEffect(effect);
	}

	public final void onCancel() {
		activity.cancel();
	}
}
