package com.appspot.swisscodemonkeys.effects.app;

import android.content.DialogInterface;

final class HistoryDialogClickListener implements DialogInterface.OnClickListener {
	
	private SessionHistory history;
	
	HistoryDialogClickListener(SessionHistory history) {
		this.history=history;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Neutral ("load with image") also loads the record's image, positive only its effects; any
		// other button does nothing.
		switch(which) {
		case DialogInterface.BUTTON_NEUTRAL:
			SessionHistory.finishWithEffect(history,history.recordToLoad,true);
			break;
		case DialogInterface.BUTTON_POSITIVE:
			SessionHistory.finishWithEffect(history,history.recordToLoad,false);
			break;
		}
	}

}
