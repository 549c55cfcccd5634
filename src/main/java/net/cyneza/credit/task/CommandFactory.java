/*
 * Maps a command name to its Command and passes along the context and the argument bundle. Names
 * are compared exactly, case included.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.os.Bundle;

/**
 * Makes the command for a name that TaskEngine or FormEngine queues. Never null: a name it does
 * not know gives a command that only logs it.
 */
public class CommandFactory {
	private static final String TAG = "CommandFactory";

	public static Command create(Context context, final String name, Bundle args) {
		if ("init".equals(name)) {
			return new InitCommand(context, args);
		} else if ("getPushAd".equals(name)) {
			return new PushAdsCommand(context, args);
		} else if ("awardPoints".equals(name) || "spendPoints".equals(name)) {
			// Both names build the same command type, and the name is not passed on, so anything
			// that tells them apart must come in args.
			return new SyncPointsCommand(context, args);
		} else if ("getPoints".equals(name)) {
			return new RefreshPointsCommand(context, args);
		} else if ("showAppOffers".equals(name)) {
			return new ShowOffersCommand(context, args);
		} else if ("showFeedback".equals(name)) {
			return new ShowFeedbackCommand(context, args);
		} else if ("getForms".equals(name)) {
			return new GetFormsCommand(context, args);
		} else if ("commitLogs".equals(name)) {
			return new CommitLogCommand(context, args);
		}
		// The name is captured for the error log, hence final. Running this command does nothing
		// else.
		return new Command(args) {
			@Override
			public void execute() {
				AdLog.error(TAG, "[CommandFactory] unknown command: " + name);
			}
		};
	}
}
