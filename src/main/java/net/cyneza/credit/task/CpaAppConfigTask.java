/*
 * Fetches configuration for one downloadable app by posting downloadAppId as downAppidEncode to
 * cpaappconf.bin and parsing the reply with ApkVO.parse. Unlike the signed tasks, it passes an
 * empty checkcode and does not check connectivity first.
 */
package net.cyneza.credit.task;

import android.content.Context;

import java.util.List;

import net.cyneza.credit.http.HttpHelper;
import net.cyneza.credit.data.vo.ApkVO;
import net.cyneza.credit.data.model.RequestParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CpaAppConfigTask extends ResponseParser {

	private Context context;

	private String downloadAppId;

	private RequestParams helper;

	public CpaAppConfigTask(Context context, String downloadAppId) {
		this.context = context;
		this.helper = new RequestParams(context);
		this.downloadAppId = downloadAppId;
	}

	@Override
	public CommandResult sendRequest() {
		CommandResult result = new CommandResult(this);
		List<NameValuePair> params = helper.buildParams("");
		params.add(new BasicNameValuePair("downAppidEncode", downloadAppId));
		JSONObject json = new HttpHelper().postForm(
				CreditConfig.getInstance().getServerUrl() + "cpaappconf.bin", params);
		try {
			// Code 0 is set for any non-null response, whatever it contains.
			if (json != null)
				result.code = 0;
			// ApkVO.parse is called even when json is null, and any exception it throws is
			// swallowed.
			result.data = ApkVO.parse(json);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
