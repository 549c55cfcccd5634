/*
 * Pool step that deletes every form of one type from the shared bucket, then persists the bucket.
 */
package net.cyneza.credit.forms;

import java.util.ArrayList;

import net.cyneza.credit.task.CreditConfig;

/**
 * Drops the forms of one type (AdItem.getType).
 */
class RemoveTask extends Strategy {
	private int type;

	RemoveTask(int type) {
		this.type = type;
	}

	@Override
	public void execute() {
		FormBucket bucket = CreditConfig.getInstance().getDataCache();
		ArrayList forms = bucket.getForms();
		// Walks backwards, so removing index i doesn't shift the forms not yet checked.
		for (int i = forms.size() - 1; i >= 0; --i) {
			AdItem form = (AdItem) forms.get(i);
			if (form.getType() == type) {
				form.delete();
				forms.remove(i);
			}
		}
		// A failed save is only printed; the forms stay removed in memory.
		try {
			bucket.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
