/*
 * Pool upkeep run through TaskQueue: it prunes expired forms from the shared bucket first, then
 * the forms that cannot be shown.
 */
package net.cyneza.credit.forms;

import net.cyneza.credit.task.CreditConfig;

/**
 * Drops the forms that have run out or can't show.
 */
class ClearTask extends Strategy {
	@Override
	public void execute() {
		FormBucket bucket = CreditConfig.getInstance().getDataCache();
		bucket.removeExpired();
		bucket.removeInvalid();
	}
}
