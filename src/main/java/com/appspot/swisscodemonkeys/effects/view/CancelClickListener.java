/*
 * Forwards a click on the edit view's cancel button to each registered EditListener's onCancel, in
 * list order.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	private EditImageView editView;
	
	CancelClickListener(EditImageView view) {
		this.editView=view;
	}

	public final void onClick(View v) {
		for (EditListener listener : editView.listeners) {
			listener.onCancel();
		}
	}

}
