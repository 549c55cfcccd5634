/*
 * Sends the installed-package list to the server and applies the product configuration it returns.
 * sendRequest returns code -2 when offline; otherwise requestAppConfig signs appId, channelId and
 * the secret, adds installedList to the JSON body and posts it to getappconf.bin. Code 0 passes
 * productInfo to applyConfig, 20004 starts an ActivateRequest, and any other code shows the
 * server's desc as a Toast.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import net.cyneza.credit.RequestSigner;
import net.cyneza.credit.http.HttpHelper;
import net.cyneza.credit.data.model.RequestParams;
import net.cyneza.credit.utils.NetworkChecker;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfigTask extends ResponseParser {

	private Context context;

	private RequestParams helper;

	public AppConfigTask(Context context) {
		this.context = context;
		this.helper = new RequestParams(context);
	}

	/**
	 * Builds entries of the form {"appUid": package, "appVer": versionName} for every installed
	 * package that has both values; a package with a null versionName is skipped. Flag 0 asks
	 * PackageManager for no extra package details.
	 */
	private JSONArray buildInstalledList(Context context) {
		JSONArray array = new JSONArray();
		PackageManager pm = context.getPackageManager();
		PackageInfo pkgInfo;
		List<PackageInfo> pkgInfoList = pm.getInstalledPackages(0);
		Iterator<PackageInfo> it = pkgInfoList.iterator();
		while (it.hasNext()) {
			pkgInfo = it.next();
			String packageName = pkgInfo.packageName;
			String version = pkgInfo.versionName;
			if (packageName != null && version != null) {
				try {
					JSONObject obj = new JSONObject();
					obj.put("appUid", packageName);
					obj.put("appVer", version);
					array.put(obj);
				} catch (Exception e) {
					// DO NOTHING;
				}
			}
		}
		return array;
	}

	@Override
	public CommandResult sendRequest() {
		CommandResult result;
		NetworkChecker checker = new NetworkChecker(context);
		if (checker.isNetworkAvailable()) {
			// sendRequest always signs with the secret from CreditConfig; the public
			// requestAppConfig accepts any secret from its caller.
			result = requestAppConfig(CreditConfig.getInstance().appSecret);
		} else {
			result = new CommandResult(this);
			result.code = -2;
		}
		return result;
	}

	public CommandResult requestAppConfig(String appSecret) {
		// The signature covers only appId, channelId and the secret, not the installed list added
		// below.
		String checkcode = RequestSigner.sign(helper.appId, helper.channelId,
				appSecret);
		CommandResult result = new CommandResult(this);
		JSONObject json = null;
		try {
			JSONObject params = helper.toJson(checkcode);
			params.put("installedList", buildInstalledList(context));
			json = new HttpHelper()
					.postJson(CreditConfig.getInstance().getServerUrl() + "getappconf.bin", params);
			// Both optCode and productInfo must be present; otherwise nothing is applied and
			// result keeps its constructed values.
			if (json != null && json.has("optCode") && json.has("productInfo")) {
				result.code = json.getJSONObject("optCode").getInt("code");
				result.desc = json.getJSONObject("optCode").optString("desc");

				// JSON数据接收通道
				JSONObject jsonProductInfo = json.optJSONObject("productInfo");
				switch (result.code) {
				case 0:
					applyConfig(context, jsonProductInfo);
					break;
				case 20004:
					// The activation request runs immediately on the current thread and its result
					// is not checked.
					new ActivateRequest(this.context).sendRequest();
					break;
				default:
					// Toast.makeText needs a thread with a Looper; if it throws, the catch below
					// swallows the exception.
					Toast.makeText(context, result.desc, Toast.LENGTH_LONG)
							.show();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
