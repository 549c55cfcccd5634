package com.appspot.swisscodemonkeys.effects.app;

import android.content.DialogInterface;

final class HistoryDialogClickListener implements DialogInterface.OnClickListener {
	
	private SessionHistory history;
	
	HistoryDialogClickListener(SessionHistory history) {
		this.history=history;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Neutral applies the stored record with false, positive with true; any other button does
		// nothing.
		switch(which) {
		case DialogInterface.BUTTON_NEUTRAL:
			SessionHistory.applyDialogChoice(history,history.sessionStore,false);
			break;
		case DialogInterface.BUTTON_POSITIVE:
			SessionHistory.applyDialogChoice(history,history.sessionStore,true);
			break;
		}
	}

}
