package net.cyneza.credit.task;

class DownloadUiCallback extends Callback {
	final DownloadTask task;

	DownloadUiCallback(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onResult(Object result) {
		DownloadUiMessage message = (DownloadUiMessage) result;
		if (message == null) {
			AdLog.log(DownloadQueue.TAG,
					"[MyUiThreadMessage] uiMessageCb() theParam == null");
			return;
		}
		NotificationHelper.showNotification(task.context,
				task.app.id.hashCode(), message.icon, message.title,
				message.appName, message.message, message.intent);
	}

}
