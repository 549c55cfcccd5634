/*
 * A serializable bean of one offer's data, filled from JSON by parse and updated in place as its
 * install state changes.
 */
package net.cyneza.credit.data.vo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 推荐应用: one offer of the app list. The same object goes from the list request to the list
 * screen, the download and the install log, so it is Serializable (it travels in Intent extras).
 */
public class ApkVO implements Serializable
{
	/**
	 * Kept fixed so an ApkVO serialized into an Intent extra reads back while the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String id;
	public String encodedId;
	public String name;
	public String description;
	public String iconUrl;
	public String packageName;
	public String downloadUrl;
	public long fileSize;
	public int points;
	public int sortOrder;
	public int priority;
	/**
	 * Install state: 0 to download, 1 or 2 installed, 4 downloading.
	 */
	public int ins;

	/**
	 * Returns null for a null record.
	 */
	public static ApkVO parse(JSONObject json)
	{
		if (json == null)
		{
			return null;
		}
		// Texts shown to the user default to empty strings, ids and URLs to null, and numbers to
		// 0. ins is not read from JSON and starts at 0.
		ApkVO apk = new ApkVO();
		apk.id = json.optString("id", null);
		apk.encodedId = json.optString("encodedId", null);
		apk.name = json.optString("name", "");
		apk.description = json.optString("description", "");
		apk.iconUrl = json.optString("iconUrl", null);
		apk.packageName = json.optString("packageName", null);
		apk.downloadUrl = json.optString("downloadUrl", null);
		apk.fileSize = json.optLong("fileSize", 0);
		apk.points = json.optInt("points", 0);
		apk.sortOrder = json.optInt("sortOrder", 0);
		apk.priority = json.optInt("priority", 0);
		return apk;
	}
}
