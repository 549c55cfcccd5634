/*
 * Stores the clicked view's tagged EffectRecord as the history's record to load and, only when
 * present, shows dialog 2.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.view.View;

final class HistoryEntryClickListener implements View.OnClickListener {
	
	private SessionHistory history;
	
	HistoryEntryClickListener(SessionHistory history) {
		this.history=history;
	}
	
	public final void onClick(View v) {
		history.recordToLoad=(EffectRecord)v.getTag();
		if(history.recordToLoad!=null) {
			history.showDialog(2);
		}
	}

}
