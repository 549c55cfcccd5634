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
		String checkcode = RequestSigner.sign(helper.appId, helper.channelId,
				CreditConfig.getInstance().appSecret);
		List<NameValuePair> params = helper.buildParams(checkcode);
		params.add(new BasicNameValuePair("downAppId", args.getString("downAppId")));
		params.add(new BasicNameValuePair("downAppidEncode", args.getString("downAppidEncode")));
		params.add(new BasicNameValuePair("startInstall", String.valueOf(args.getLong("startInstall"))));
		params.add(new BasicNameValuePair("endInstall", String.valueOf(args.getLong("endInstall"))));
		JSONObject json = new HttpHelper().postForm(
				CreditConfig.getInstance().getServerUrl() + "installlog.bin", params);
		try {
			if (ResponseParser.readOptCode(result, json)) {
				result.data = Integer.valueOf(json.getInt("installId"));
			}
		} catch (Exception e) {
			result.code = -1;
			AdLog.log(TAG, "[InstallLogCommand] execute() failed! " + e);
		}
		return result;
	}
}
