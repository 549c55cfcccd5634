/*
 * Flattens an AdItem into the fields a banner draws, keeping only the names of its locally stored
 * pictures.
 */
package net.cyneza.credit.data.vo;

import org.json.JSONObject;

import net.cyneza.credit.forms.AdItem;

/**
 * What a banner shows, taken from an ad form. bannerPicFile and iconFile name the form's pictures
 * in the app's private files.
 */
public class BannerVO
{
	/**
	 * 0 image, 1 text, 2 web page.
	 */
	public int type;
	public String title;
	public String msg;
	public String bannerPicFile;
	public String iconFile;
	public String webUrl;
	public String link;
	public String packageName;
	public String clickUrl;

	/**
	 * Returns null when there is no form.
	 */
	public static BannerVO fromAdItem(AdItem form)
	{
		if (form == null || form.properties == null)
		{
			return null;
		}
		JSONObject properties = form.properties;
		BannerVO vo = new BannerVO();
		// The type comes from the form, so it matches the form's own type.
		vo.type = form.getType();
		vo.title = properties.optString("title", "");
		vo.msg = properties.optString("msg", "");
		vo.webUrl = properties.optString("webUrl", null);
		vo.packageName = properties.optString("packageName", null);
		vo.clickUrl = form.url;
		// link falls back to the form's url, and to an empty string when that is null too.
		vo.link = properties.optString("link", form.url == null ? "" : form.url);
		// Only computes the file name. The picture exists only if AdItem.parse fetched it, and a
		// missing URL gives null.
		vo.bannerPicFile = AdItem.pictureFile(properties.optString("bannerPic", null));
		vo.iconFile = AdItem.pictureFile(properties.optString("icon", null));
		return vo;
	}
}
