/*
 * Posts a signed activation request to activate.bin and returns the parsed outcome. The check code
 * is signed from the app id, the channel id and the app secret, and readOptCode fills the result's
 * code from the reply.
 */
package net.cyneza.credit.task;

import android.content.Context;

import net.cyneza.credit.RequestSigner;
import net.cyneza.credit.http.HttpHelper;
import net.cyneza.credit.data.model.RequestParams;

import org.json.JSONObject;

/**
 * Registers this device with the server, which asks for it with code 20004.
 */
public class ActivateRequest extends ResponseParser {
	private static final String TAG = "ActivateRequest";

	private RequestParams helper;

	public ActivateRequest(Context context) {
		this.helper = new RequestParams(context);
	}

	@Override
	public CommandResult sendRequest() {
		CommandResult result = new CommandResult(this);
		String checkcode = RequestSigner.sign(helper.appId, helper.channelId,
				CreditConfig.getInstance().appSecret);
		JSONObject json = new HttpHelper().postForm(
				CreditConfig.getInstance().getServerUrl() + "activate.bin", helper.buildParams(checkcode));
		try {
			// A null or malformed reply is caught here. The result then keeps whatever code was
			// set before the failure, or -1 if none was.
			readOptCode(result, json);
		} catch (Exception e) {
			AdLog.log(TAG, "[ActivateRequest] sendRequest() failed! " + e);
		}
		return result;
	}
}
