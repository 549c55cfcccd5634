/*
 * Posts a batch of display logs to showlog.bin as one JSON array next to the signed common
 * parameters. The server's lastId comes back in result.data.
 */
package net.cyneza.credit.task;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.cyneza.credit.RequestSigner;
import net.cyneza.credit.http.HttpHelper;
import net.cyneza.credit.data.model.RequestParams;
import net.cyneza.credit.forms.FormQuery;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads ad impression logs; data is the id of the last log the server took.
 */
public class ShowLogRequest extends ResponseParser {
	private static final String TAG = "ShowLogRequest";

	/**
	 * Raw list; every element must be a FormQuery, or the cast in sendRequest throws and the whole
	 * send fails.
	 */
	private ArrayList logs;

	private RequestParams helper;

	public ShowLogRequest(Context context, ArrayList logs) {
		this.logs = logs;
		this.helper = new RequestParams(context);
	}

	@Override
	public CommandResult sendRequest() {
		CommandResult result = new CommandResult(this);
		try {
			JSONArray array = new JSONArray();
			for (Object o : logs) {
				FormQuery log = (FormQuery) o;
				JSONObject item = new JSONObject();
				item.put("logId", log.logId);
				item.put("formId", log.formId);
				item.put("type", log.notifyUrl);
				// A missing time is sent as 0 rather than dropped; otherwise it goes as epoch
				// milliseconds from Date.getTime.
				item.put("startTime", log.startTime == null ? 0 : log.startTime.getTime());
				item.put("endTime", log.endTime == null ? 0 : log.endTime.getTime());
				array.put(item);
			}
			// The check code is made from appId, channelId and the app secret, then passed to
			// buildParams with the common parameters.
			String checkcode = RequestSigner.sign(helper.appId, helper.channelId,
					CreditConfig.getInstance().appSecret);
			List<NameValuePair> params = helper.buildParams(checkcode);
			params.add(new BasicNameValuePair("logs", array.toString()));
			JSONObject json = new HttpHelper().postForm(
					CreditConfig.getInstance().getServerUrl() + "showlog.bin", params);
			// data stays null unless the code is 0. Any exception, a malformed reply included, is
			// only logged, and the result is returned as it stood.
			if (readOptCode(result, json)) {
				result.data = Integer.valueOf(json.getInt("lastId"));
			}
		} catch (Exception e) {
			AdLog.log(TAG, "[ShowLogRequest] sendRequest() failed! " + e);
		}
		return result;
	}
}
