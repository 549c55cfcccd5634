/*
 * Posts an install log to installlog.bin through DownloadLogRequest.postLog, with the install
 * start and end keys, and on success reads installId from the reply.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.os.Bundle;

import net.cyneza.credit.data.model.RequestParams;

import org.json.JSONObject;

/**
 * Reports an installed offer ("downAppId", "downAppidEncode", "startInstall", "endInstall" in ms);
 * on success data is the server's install id.
 */
public class InstallLogCommand {
	private static final String TAG = "InstallLogCommand";

	private Bundle args;

	private RequestParams helper;

	public InstallLogCommand(Context context, Bundle args) {
		this.args = args;
		this.helper = new RequestParams(context);
	}

	public CommandResult execute() {
		CommandResult result = new CommandResult(this);
		JSONObject json = DownloadLogRequest.postLog(helper, "installlog.bin", args, "downAppidEncode",
				"startInstall", "endInstall");
		try {
			if (ResponseParser.readOptCode(result, json)) {
				result.data = Integer.valueOf(json.getInt("installId"));
			}
		} catch (Exception e) {
			// Forced back to failure, because readOptCode may already have set 0 before installId
			// turned out to be missing, and the result must not show success without data.
			result.code = -1;
			AdLog.log(TAG, "[InstallLogCommand] execute() failed! " + e);
		}
		return result;
	}
}
