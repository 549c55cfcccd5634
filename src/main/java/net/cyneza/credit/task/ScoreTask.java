/*
 * Reads the user's score from getscore.bin. sendRequest returns -2 when offline; otherwise
 * requestScore signs appId, channelId and the secret, posts the common parameters and stores the
 * score as an Integer in result.data.
 */
package net.cyneza.credit.task;

import android.content.Context;

import java.util.List;

import net.cyneza.credit.RequestSigner;
import net.cyneza.credit.http.HttpHelper;
import net.cyneza.credit.data.model.RequestParams;
import net.cyneza.credit.utils.NetworkChecker;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class ScoreTask extends ResponseParser {

	private Context context;

	private RequestParams helper;

	public ScoreTask(Context context) {
		this.context = context;
		this.helper = new RequestParams(context);
	}

	@Override
	public CommandResult sendRequest() {
		CommandResult result;
		NetworkChecker checker = new NetworkChecker(context);
		if (checker.isNetworkAvailable()) {
			result = requestScore();
		} else {
			result = new CommandResult(this);
			result.code = -2;
		}
		return result;
	}

	public CommandResult requestScore() {
		CommandResult result = new CommandResult(this);
		String checkcode = RequestSigner.sign(helper.appId, helper.channelId,
				CreditConfig.getInstance().appSecret);
		List<NameValuePair> params = helper.buildParams(checkcode);
		JSONObject json = new HttpHelper().postForm(
				CreditConfig.getInstance().getServerUrl() + "getscore.bin", params);
		try {

			// Success depends only on the presence of score; optCode is never read.
			if (json != null && json.has("score")) {
				result.code = 0;
				// optInt coerces numeric strings and falls back to -1 otherwise. For example
				// {"score":"12"} gives 12, and {"score":"abc"} gives -1 with code 0.
				result.data = Integer.valueOf(json.optInt("score", -1));
			}

		} catch (Exception e) {
			// Exceptions are printed and logged, and result keeps its constructed values.
			e.printStackTrace();
			AdLog.log(TAG, "[MyStackGetScore] getScore() failed! " + e);
		}

		return result;
	}

	private static final String TAG = "------------->";
}
