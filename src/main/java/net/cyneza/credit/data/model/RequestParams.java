/*
 * Takes the app id and device id from the CreditConfig and DeviceInfo singletons at construction,
 * with the channel fixed at "0". It renders the same four fields either as form pairs or as a JSON
 * object. The checkcode is computed elsewhere and passed in for each request.
 */
package net.cyneza.credit.data.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.cyneza.credit.task.CreditConfig;
import net.cyneza.credit.task.DeviceInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields every request carries: the publisher's app id, the channel and the device, plus the
 * request's checkcode.
 */
public class RequestParams
{
	public String appId;
	public String channelId;
	private String deviceId;

	/**
	 * The singletons are read here once, so later changes to them do not reach an existing
	 * RequestParams.
	 */
	public RequestParams(Context context)
	{
		appId = CreditConfig.getInstance().appId;
		// The host names no distribution channel, so every request goes out on the default one.
		channelId = "0";
		deviceId = DeviceInfo.getInstance().deviceId;
	}

	/**
	 * The list is a new mutable one, so a request adds its own fields to it.
	 */
	public List<NameValuePair> buildParams(String checkcode)
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appId", appId));
		params.add(new BasicNameValuePair("channelId", channelId));
		params.add(new BasicNameValuePair("deviceId", deviceId));
		params.add(new BasicNameValuePair("checkcode", checkcode));
		return params;
	}

	/**
	 * JSONObject.put with a null value removes the key. A null deviceId or checkcode therefore
	 * drops out of the JSON, while buildParams still adds the pair.
	 */
	public JSONObject toJson(String checkcode) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("appId", appId);
		json.put("channelId", channelId);
		json.put("deviceId", deviceId);
		json.put("checkcode", checkcode);
		return json;
	}
}
