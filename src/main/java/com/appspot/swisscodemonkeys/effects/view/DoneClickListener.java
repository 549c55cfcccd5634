/*
 * When clicked, finishes the effect activity and passes the modified image back as its result.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {
	
	private ImageEffectActivity activity;
	
	DoneClickListener(ImageEffectActivity activity) {
		this.activity=activity;
	}

	public final void onClick(View v) {
		activity.finishWithEffect();
	}

}
