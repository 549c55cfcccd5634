package net.cyneza.credit.forms;

import java.util.ArrayList;

import net.cyneza.credit.task.CreditConfig;

/**
 * Drops the forms of one id (AdItem.getId).
 */
class RemoveTask extends Strategy {
	private int formId;

	RemoveTask(int formId) {
		this.formId = formId;
	}

	@Override
	public void execute() {
		FormBucket bucket = CreditConfig.getInstance().getDataCache();
		ArrayList forms = bucket.getForms();
		for (int i = forms.size() - 1; i >= 0; --i) {
			AdItem form = (AdItem) forms.get(i);
			if (form.getId() == formId) {
				form.delete();
				forms.remove(i);
			}
		}
		try {
			bucket.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
