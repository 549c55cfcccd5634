package net.cyneza.credit.push;

import net.cyneza.credit.task.Callback;

class PushAdCallback extends Callback {

	final PushAdCommand command;

	PushAdCallback(PushAdCommand command) {
		this.command = command;
	}

	@Override
	public void onResult(Object param) {
		PushAdCommand pushAdcommand = (PushAdCommand) param;
		if (pushAdcommand != null) {
			pushAdcommand.showNotification(pushAdcommand.pushAd);
		}
	}
}
