/*
 * Callbacks an EditImageView sends for apply, cancel and effect selection.
 */
package com.appspot.swisscodemonkeys.effects.view;

import com.appspot.swisscodemonkeys.image.effects.Effect;

public interface EditListener {
	void onApply();

	void onEffectSelected(Effect effect);

	void onCancel();
}
