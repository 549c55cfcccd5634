/*
 * Requests one page of apps from applist.bin, starting at the constructor's firstResult with a
 * fixed page size of 20. sendRequest returns -2 when offline. On code 0 the cpaApplications array
 * becomes a list of ApkVO in result.data and productInfo is passed to applyConfig. Code 20004
 * starts an ActivateRequest, and any other code shows desc as a Toast.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.cyneza.credit.RequestSigner;
import net.cyneza.credit.http.HttpHelper;
import net.cyneza.credit.data.vo.ApkVO;
import net.cyneza.credit.data.model.RequestParams;
import net.cyneza.credit.utils.NetworkChecker;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppListTask extends ResponseParser {

	private Context context;

	private int firstResult;

	/**
	 * Page size, sent as maxResults and also included in the signature.
	 */
	private int maxResults = 20;

	private RequestParams helper;

	public AppListTask(Context context, int firstResult) {
		this.context = context;
		this.firstResult = firstResult;
		this.helper = new RequestParams(context);
	}

	/**
	 * Always returns a list, empty for a null or empty array. Unlike AdFormTask, every element is
	 * added as ApkVO.parse returns it, without filtering.
	 */
	private ArrayList toAppList(JSONArray array) {
		ArrayList list = new ArrayList();
		if (array != null && array.length() > 0) {
			list = new ArrayList();
			for (int index = 0; index < array.length(); index++) {
				list.add(ApkVO.parse(array.optJSONObject(index)));
			}
			return list;
		}
		return list;
	}

	@Override
	public CommandResult sendRequest() {
		CommandResult result;
		NetworkChecker checker = new NetworkChecker(context);
		if (checker.isNetworkAvailable()) {
			result = requestAppList(firstResult, maxResults);
		} else {
			result = new CommandResult(this);
			result.code = -2;
		}
		return result;
	}

	public CommandResult requestAppList(int firstResult, int maxResults) {
		CommandResult result = new CommandResult(this);
		// firstResult and maxResults are both signed and sent, so the values in the signature and
		// in the parameters must match.
		String checkcode = RequestSigner.sign(helper.appId, helper.channelId,
				CreditConfig.getInstance().appSecret, firstResult, maxResults);
		List<NameValuePair> params = helper.buildParams(checkcode);
		params.add(new BasicNameValuePair("firstResult", String
				.valueOf(firstResult)));
		params.add(new BasicNameValuePair("maxResults", String
				.valueOf(maxResults)));

		JSONObject json = new HttpHelper().postForm(
				CreditConfig.getInstance().getServerUrl() + "applist.bin", params);
		JSONArray jsonCpaApplications = null;

		JSONObject jsonProductInfo;
		try {

			// Without optCode the result returns with its constructed values.
			if (json == null || !json.has("optCode"))
				return result;
			result.code = json.getJSONObject("optCode").getInt("code");
			result.desc = json.getJSONObject("optCode").optString("desc");

			// JSON数据接收通道
			jsonCpaApplications = json.optJSONArray("cpaApplications");
			// productInfo is optional here, so applyConfig may receive null.
			jsonProductInfo = json.optJSONObject("productInfo");

			switch (result.code) {
			case 0:
				// The list is stored before applyConfig runs, so data is still returned if
				// applyConfig throws and the catch swallows it.
				result.data = toAppList(jsonCpaApplications);
				applyConfig(context, jsonProductInfo);
				break;
			case 20004:
				new ActivateRequest(this.context).sendRequest();
				break;
			default:
				Toast.makeText(context, result.desc, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private static final String TAG = "------------->";
}
