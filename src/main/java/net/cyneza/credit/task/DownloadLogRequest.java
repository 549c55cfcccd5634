package net.cyneza.credit.task;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import net.cyneza.credit.RequestSigner;
import net.cyneza.credit.d.http.HttpHelper;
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
		String checkcode = RequestSigner.sign(helper.appId, helper.channelId,
				CreditConfig.getInstance().appSecret);
		List<NameValuePair> params = helper.buildParams(checkcode);
		params.add(new BasicNameValuePair("downAppId", args.getString("downAppId")));
		params.add(new BasicNameValuePair("downAppidEncode", args.getString("downAppIdEncode")));
		params.add(new BasicNameValuePair("startTime", String.valueOf(args.getLong("startTime"))));
		params.add(new BasicNameValuePair("endTime", String.valueOf(args.getLong("endTime"))));
		JSONObject json = new HttpHelper().postForm(
				CreditConfig.getInstance().getServerUrl() + "downloadlog.bin", params);
		try {
			readOptCode(result, json);
		} catch (Exception e) {
			AdLog.log(TAG, "[DownloadLogRequest] sendRequest() failed! " + e);
		}
		return result;
	}
}
