/*
 * Fetches ad forms from the server for a given ad count and pixel size and turns them into AdItem
 * objects. sendRequest checks connectivity first and returns code -2 without any request when
 * offline. Otherwise requestForms signs the device id, app id, secret, count, width and height,
 * posts them with the common parameters to getform.bin, and reads optCode. Only on code 0 is
 * adList parsed through parseForms and parseForm, which drop any entry that cannot be turned into
 * a valid AdItem.
 */
package net.cyneza.credit.task;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.cyneza.credit.RequestSigner;
import net.cyneza.credit.http.HttpHelper;
import net.cyneza.credit.data.model.RequestParams;
import net.cyneza.credit.forms.AdItem;
import net.cyneza.credit.utils.NetworkChecker;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdFormTask extends ResponseParser {

	private Context context;

	private int adCount;

	private int width, height;

	public AdFormTask(Context context, int adCount, int width, int height) {
		this.context = context;
		this.adCount = adCount;
		this.width = width;
		this.height = height;
	}

	/**
	 * Maps the server's showType string to the integer that AdItem.create takes. Any other string,
	 * including the empty string optString gives for a missing key, yields -1, so parseForm
	 * rejects the entry; for example "AD_SHOW_WEBVIEW" gives 2.
	 */
	private int parseShowType(String showType) {
		int result = -1;
		if (showType.equals("AD_SHOW_ICON_TXT")) {
			result = 1;
		} else if (showType.equals("AD_SHOW_BANNER")) {
			result = 0;
		} else if (showType.equals("AD_SHOW_WEBVIEW")) {
			result = 2;
		}
		return result;
	}

	@SuppressWarnings("rawtypes")
	private ArrayList parseForms(JSONArray jsonFormList) {
		AdItem adForm;
		ArrayList formList = new ArrayList();
		if (jsonFormList != null && jsonFormList.length() > 0) {
			for (int index = 0; index < jsonFormList.length(); index++) {
				adForm = parseForm(jsonFormList.optJSONObject(index));
				if (adForm != null && adForm.isValid()) {
					formList.add(adForm);
				}
			}
		}
		return formList;
	}

	/**
	 * Returns null when showType is unrecognised or AdItem.parse reports failure, so callers must
	 * check for null.
	 */
	private AdItem parseForm(JSONObject jsonForm) {
		AdItem result = null;
		int showType = parseShowType(jsonForm.optString("showType"));
		if (showType < 0) {
			result = null;
		} else {
			result = AdItem.create(showType);
			if (!result.parse(jsonForm)) {
				result = null;
			}
		}
		return result;
	}

	@Override
	public CommandResult sendRequest() {
		CommandResult result;
		NetworkChecker checker = new NetworkChecker(context);
		if (checker.isNetworkAvailable()) {
			result = requestForms();
		} else {
			result = new CommandResult(this);
			result.code = -2;
		}
		return result;
	}

	public CommandResult requestForms() {
		CommandResult result = new CommandResult(this);
		String checkcode = RequestSigner.sign(
				DeviceInfo.getInstance().deviceId,
				CreditConfig.getInstance().appId,
				CreditConfig.getInstance().appSecret, adCount, width, height);
		RequestParams helper = new RequestParams(context);
		List<NameValuePair> params = helper.buildParams(checkcode);
		params.add(new BasicNameValuePair("adcount", String.valueOf(adCount)));
		params.add(new BasicNameValuePair("width", String.valueOf(width)));
		params.add(new BasicNameValuePair("height", String.valueOf(height)));
		JSONObject json = new HttpHelper()
				.postForm(CreditConfig.getInstance().getServerUrl() + "getform.bin", params);
		JSONArray jsonFormList = null;
		try {
			// A null response or one without optCode returns the result as constructed, so the
			// caller does not get the -2 offline code in this case.
			if (json == null || !json.has("optCode"))
				return result;
			// getInt throws if optCode has no numeric code; the catch below swallows it and result
			// keeps its constructed values.
			result.code = json.getJSONObject("optCode").getInt("code");
			result.desc = json.getJSONObject("optCode").optString("desc");

			// JSON数据接收通道
			jsonFormList = json.optJSONArray("adList");

			switch (result.code) {
			case 0:
				result.data = parseForms(jsonFormList);
				
				break;
			// Any nonzero code is only logged, and result.data is left unset.
			default:
				AdLog
						.log(TAG, "[MyStackGetForms] execute() failed: code = "
								+ result.code);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private static final String TAG = "------------->";
}
