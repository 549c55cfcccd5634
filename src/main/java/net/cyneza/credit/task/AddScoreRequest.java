/*
 * Sends a signed points change to addscore.bin, with the delta in the "score" field. Without a
 * network it returns code -2 at once. On success it stores the server's new balance as the local
 * points and takes the delta off the pending points.
 */
package net.cyneza.credit.task;

import android.content.Context;

import java.util.List;

import net.cyneza.credit.RequestSigner;
import net.cyneza.credit.http.HttpHelper;
import net.cyneza.credit.data.model.RequestParams;
import net.cyneza.credit.utils.NetworkChecker;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sends a change of the user's points (positive awards, negative spends). Once the server has
 * taken it, the change is part of the server's balance and no longer waits to be sent.
 */
public class AddScoreRequest extends ResponseParser {
	private static final String TAG = "AddScoreRequest";

	private Context context;

	private int delta;

	private RequestParams helper;

	public AddScoreRequest(Context context, int delta) {
		this.context = context;
		this.delta = delta;
		this.helper = new RequestParams(context);
	}

	@Override
	public CommandResult sendRequest() {
		CommandResult result = new CommandResult(this);
		if (!new NetworkChecker(context).isNetworkAvailable()) {
			// Checked first, so nothing is signed or posted offline and the pending points stay as
			// they were.
			result.code = -2;
			return result;
		}
		String checkcode = RequestSigner.sign(helper.appId, helper.channelId,
				CreditConfig.getInstance().appSecret);
		List<NameValuePair> params = helper.buildParams(checkcode);
		params.add(new BasicNameValuePair("score", String.valueOf(delta)));
		JSONObject json = new HttpHelper().postForm(
				CreditConfig.getInstance().getServerUrl() + "addscore.bin", params);
		try {
			if (readOptCode(result, json)) {
				// getInt throws when the reply has no score; both stores are then skipped and the
				// error is only logged.
				int score = json.getInt("score");
				result.data = Integer.valueOf(score);
				PointsStore.setLocalPoints(context, score);
				// Example: with 30 pending, a confirmed award of 10 leaves 20, and a confirmed
				// spend of -5 raises pending to 35.
				PointsStore.setPendingPoints(context, PointsStore.getPendingPoints(context) - delta);
			}
		} catch (Exception e) {
			AdLog.log(TAG, "[AddScoreRequest] sendRequest() failed! " + e);
		}
		return result;
	}
}
