/*
 * Serializable record of one form impression. Callers fill in the place and the times, then call
 * submit. The store gives the log its id and persists it, and the engine is then asked to send
 * everything pending.
 */
package net.cyneza.credit.forms;

import java.io.Serializable;
import java.util.Date;

/**
 * One impression of a form: where it showed (notifyUrl: "banner" or "custom") and from when to
 * when. PendingLogStore keeps it, under logId, until the server has it.
 */
public class FormQuery implements Serializable {
	/**
	 * Fixed, so logs already saved to the file still deserialize after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Zero until PendingLogStore.add numbers it; the ids given there start at 1.
	 */
	public int logId;

	public String formId;

	public String notifyUrl;

	public Date startTime;

	public Date endTime;

	public FormQuery(String formId) {
		this.formId = formId;
	}

	/**
	 * A null date is now.
	 */
	public void markStart(Date date) {
		startTime = date == null ? new Date() : date;
	}

	public void markEnd(Date date) {
		endTime = date == null ? new Date() : date;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	/**
	 * Unlike markStart, a null here stays null.
	 */
	public void setStartDate(Date date) {
		startTime = date;
	}

	public void setEndDate(Date date) {
		endTime = date;
	}

	/**
	 * Keeps the log and sends the waiting logs.
	 */
	public void submit() {
		// Stored first, so this log is already pending when commitLogs is asked for.
		PendingLogStore.getInstance().add(this);
		FormEngine.getInstance().commitLogs();
	}
}
