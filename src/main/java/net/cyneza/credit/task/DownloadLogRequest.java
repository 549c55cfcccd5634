/*
 * Reports a finished download to downloadlog.bin and parses the server's code. Its static postLog
 * builds the signed form shared by app logs, and InstallLogCommand reuses it with a different file
 * and different keys.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import net.cyneza.credit.RequestSigner;
import net.cyneza.credit.http.HttpHelper;
import net.cyneza.credit.data.model.RequestParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Reports a finished download: the app ("downAppId", "downAppIdEncode") and its start and end
 * times in ms.
 */
public class DownloadLogRequest extends ResponseParser {
	private static final String TAG = "DownloadLogRequest";

	private Bundle args;

	private RequestParams helper;

	public DownloadLogRequest(Context context, Bundle args) {
		this.args = args;
		this.helper = new RequestParams(context);
	}

	@Override
	public CommandResult sendRequest() {
		CommandResult result = new CommandResult(this);
		// The encoded id is read from the bundle key downAppIdEncode, but postLog always sends it
		// under the form name downAppidEncode.
		JSONObject json = postLog(helper, "downloadlog.bin", args, "downAppIdEncode", "startTime", "endTime");
		try {
			readOptCode(result, json);
		} catch (Exception e) {
			AdLog.log(TAG, "[DownloadLogRequest] sendRequest() failed! " + e);
		}
		return result;
	}

	/**
	 * Posts an app's log to the server's file: the common fields, the app ("downAppId" and the
	 * encoded id under encodedKey) and its start and end times in ms, sent under their keys.
	 */
	static JSONObject postLog(RequestParams helper, String file, Bundle args, String encodedKey,
			String startKey, String endKey) {
		String checkcode = RequestSigner.sign(helper.appId, helper.channelId,
				CreditConfig.getInstance().appSecret);
		List<NameValuePair> params = helper.buildParams(checkcode);
		params.add(new BasicNameValuePair("downAppId", args.getString("downAppId")));
		// The form field name is fixed; only the bundle key it reads from varies by caller.
		params.add(new BasicNameValuePair("downAppidEncode", args.getString(encodedKey)));
		// Bundle.getLong gives 0 for a missing key, so an absent time is sent as "0" instead of
		// failing.
		params.add(new BasicNameValuePair(startKey, String.valueOf(args.getLong(startKey))));
		params.add(new BasicNameValuePair(endKey, String.valueOf(args.getLong(endKey))));
		// The reply goes back unparsed, and each caller reads its own fields from it.
		return new HttpHelper().postForm(CreditConfig.getInstance().getServerUrl() + file, params);
	}
}
