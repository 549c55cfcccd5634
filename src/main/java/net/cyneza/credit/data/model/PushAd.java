package net.cyneza.credit.data.model;

import org.json.JSONObject;

/**
 * 推送广告: one notification the server asks the SDK to show.
 */
public class PushAd
{
	public String id;
	public String title;
	public String text;
	public String imageUrl;
	public String url;
	public boolean playSound;

	/**
	 * A null object gives null. Missing texts become empty strings, but imageUrl and url stay null
	 * when absent, so callers must check those two.
	 */
	public static PushAd parse(JSONObject json)
	{
		if (json == null)
		{
			return null;
		}
		PushAd ad = new PushAd();
		ad.id = json.optString("id", "");
		ad.title = json.optString("title", "");
		ad.text = json.optString("text", "");
		ad.imageUrl = json.optString("imageUrl", null);
		ad.url = json.optString("url", null);
		ad.playSound = json.optBoolean("playSound", false);
		return ad;
	}
}
