/*
 * Downloads push ads from getpushadv20.bin and turns the pushAd array into a list of PushAd
 * objects. sendRequest returns -2 when offline, otherwise it calls requestPushAds. That method
 * signs with signPush and requires both optCode and pushAd in the reply. Code 0 sets result.data,
 * 20004 starts an ActivateRequest, and other codes show desc as a Toast.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.cyneza.credit.RequestSigner;
import net.cyneza.credit.http.HttpHelper;
import net.cyneza.credit.data.model.PushAd;
import net.cyneza.credit.data.model.RequestParams;
import net.cyneza.credit.utils.NetworkChecker;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PushAdTask extends ResponseParser {

	private Context context;

	private RequestParams helper;

	public PushAdTask(Context context) {
		this.context = context;
		this.helper = new RequestParams(context);
	}

	/**
	 * Always returns a list, empty for a null or empty array; each element is whatever
	 * PushAd.parse returns, unfiltered.
	 */
	private ArrayList toPushAdList(JSONArray array) {
		ArrayList list = new ArrayList();
		if (array != null && array.length() > 0) {
			list = new ArrayList();
			for (int index = 0; index < array.length(); index++) {
				list.add(PushAd.parse(array.optJSONObject(index)));
			}
			return list;
		}
		return list;
	}

	private CommandResult requestPushAds() {
		CommandResult result = new CommandResult(this);
		// This request is signed with signPush rather than sign, over appId, channelId and the
		// secret.
		String checkcode = RequestSigner.signPush(helper.appId, helper.channelId,
				CreditConfig.getInstance().appSecret);
		List<NameValuePair> params = helper.buildParams(checkcode);

		JSONObject json = new HttpHelper().postForm(CreditConfig.getInstance().getServerUrl() + "getpushadv20.bin",
				params);
		JSONArray jsonPushAds = null;

		try {
			// If either key is missing, even an error code from the server is ignored and result
			// keeps its constructed values.
			if (json != null && json.has("optCode")&& json.has("pushAd")) {
				result.code = json.getJSONObject("optCode").getInt("code");
				result.desc = json.getJSONObject("optCode").optString("desc");
				// JSON数据接收通道
				jsonPushAds = json.optJSONArray("pushAd");
				switch (result.code) {
				case 0:
					result.data = toPushAdList(jsonPushAds);
					break;
				case 20004:
					new ActivateRequest(this.context).sendRequest();
					break;
				default:
					Toast.makeText(context, result.desc, Toast.LENGTH_LONG)
							.show();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public CommandResult sendRequest() {
		CommandResult result;
		NetworkChecker checker = new NetworkChecker(context);
		if (checker.isNetworkAvailable()) {
			result = requestPushAds();
		} else {
			result = new CommandResult(this);
			result.code = -2;
		}
		return result;
	}

}
