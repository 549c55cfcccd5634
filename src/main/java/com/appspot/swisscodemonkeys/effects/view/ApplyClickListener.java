/*
 * Forwards a click on the edit view's apply button to each registered EditListener's onApply, in
 * list order.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.view.View;

final class ApplyClickListener implements View.OnClickListener {
	
	private EditImageView editView;
	
	ApplyClickListener(EditImageView view) {
		this.editView=view;
	}

	public final void onClick(View v) {
		for (EditListener listener : editView.listeners) {
			listener.onApply();
		}
	}
}
