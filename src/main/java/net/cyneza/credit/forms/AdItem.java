/*
 * Parses a server form and downloads its banner and icon pictures into private PNG files. The form
 * itself, with its show count, is kept as JSON in a private file named after the form name. load()
 * restores a form whose name is already set. isValid() and isExpired() decide whether it may show,
 * and markTaken() with isBetterThan() spreads showings across forms. The count survives a restart
 * only if save() follows markTaken(), and delete() removes the form file but not its pictures.
 */
package net.cyneza.credit.forms;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

import net.cyneza.credit.task.AdLog;
import net.cyneza.credit.task.CreditConfig;
import net.cyneza.credit.utils.ImageLoader;

/**
 * An ad form from the server: its content (properties), when it runs (schedule: "end" in ms) and
 * how often it may show (limits: "maxShows"). Each form is kept in its own private file, its
 * pictures in private files named by pictureFile.
 */
public class AdItem {
	private static final String TAG = "AdItem";

	public String name;

	public String id;

	public String url;

	public JSONObject properties;

	public JSONObject schedule;

	public JSONObject limits;

	/**
	 * 0 banner picture, 1 icon and text, 2 web page.
	 */
	private int type;

	/**
	 * How often the form was taken. It is saved and loaded with the form, compared in isBetterThan
	 * and limited by maxShows.
	 */
	private int shows = 0;

	private AdItem(int type) {
		this.type = type;
	}

	/**
	 * Returns null for a type that is none of 0, 1 and 2.
	 */
	public static AdItem create(int type) {
		// For example, create(3) and create(-1) give null, while create(2) gives a web-page form.
		if (type < 0 || type > 2) {
			return null;
		}
		return new AdItem(type);
	}

	public int getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The private file holding the picture of a URL; null for no URL.
	 */
	public static String pictureFile(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		// The name depends only on the URL's String.hashCode, so fetchPicture, isValid and
		// BannerVO find the same file for the same URL.
		return "MyFormPic_" + Integer.toHexString(url.hashCode());
	}

	private static void fetchPicture(String url) {
		String file = pictureFile(url);
		Context context = CreditConfig.getInstance().getContext();
		// A picture already on disk is not fetched again, and a missing URL fetches nothing.
		if (file == null || context.getFileStreamPath(file).isFile()) {
			return;
		}
		Bitmap bitmap = ImageLoader.load(url);
		if (bitmap == null) {
			return;
		}
		try {
			FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE);
			// Stored as PNG whatever the source format; the lossless PNG encoder ignores the
			// quality 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			AdLog.log(TAG, "[AdItem] picture not saved: " + url + " " + e);
		}
	}

	/**
	 * Reads a form of the server's list and fetches its pictures.
	 */
	public boolean parse(JSONObject json) {
		name = json.optString("name", null);
		id = json.optString("id", null);
		url = json.optString("url", null);
		properties = json.optJSONObject("properties");
		schedule = json.optJSONObject("schedule");
		limits = json.optJSONObject("limits");
		// A form without a name or properties is rejected before any picture is fetched.
		if (name == null || properties == null) {
			return false;
		}
		fetchPicture(properties.optString("bannerPic", null));
		fetchPicture(properties.optString("icon", null));
		return true;
	}

	private String fileName() {
		return "MyForm_" + name;
	}

	/**
	 * name must be set first, since it selects the file. A missing or unreadable file is only
	 * logged, and the fields keep their earlier values.
	 */
	public void load() {
		try {
			FileInputStream in = CreditConfig.getInstance().getContext().openFileInput(fileName());
			byte[] data = new byte[in.available()];
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			in.close();
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			id = json.optString("id", null);
			url = json.optString("url", null);
			properties = json.optJSONObject("properties");
			schedule = json.optJSONObject("schedule");
			limits = json.optJSONObject("limits");
			shows = json.optInt("shows", 0);
		} catch (Exception e) {
			AdLog.log(TAG, "[AdItem] load() failed: " + name + " " + e);
		}
	}

	/**
	 * The name is not written into the JSON; it lives only in the file name.
	 */
	public void save() {
		try {
			JSONObject json = new JSONObject();
			json.put("id", id);
			json.put("url", url);
			json.put("properties", properties);
			json.put("schedule", schedule);
			json.put("limits", limits);
			json.put("shows", shows);
			FileOutputStream out = CreditConfig.getInstance().getContext()
					.openFileOutput(fileName(), Context.MODE_PRIVATE);
			out.write(json.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			AdLog.error(TAG, "[AdItem] save() failed: " + name + " " + e);
		}
	}

	public void delete() {
		CreditConfig.getInstance().getContext().deleteFile(fileName());
	}

	/**
	 * A form can show when it has a name and the content of its type.
	 */
	public boolean isValid() {
		if (name == null || properties == null) {
			return false;
		}
		switch (type) {
		case 0:
			// A picture form is valid only once its picture file exists, so a failed download
			// keeps it from showing.
			String picture = pictureFile(properties.optString("bannerPic", null));
			return picture != null
					&& CreditConfig.getInstance().getContext().getFileStreamPath(picture).isFile();
		case 1:
			return properties.optString("title", "").length() > 0;
		default:
			// Type 2, the only other value create allows.
			return properties.optString("webUrl", "").length() > 0;
		}
	}

	public boolean isExpired() {
		// An absent or 0 end means no end time.
		long end = schedule == null ? 0 : schedule.optLong("end", 0);
		if (end > 0 && System.currentTimeMillis() > end) {
			return true;
		}
		// For example, maxShows 3 expires the form once shows reaches 3; 0 or absent means no
		// limit.
		int maxShows = limits == null ? 0 : limits.optInt("maxShows", 0);
		return maxShows > 0 && shows >= maxShows;
	}

	/**
	 * The form shown fewer times is the better one, so the banner goes round the forms.
	 */
	public boolean isBetterThan(AdItem other) {
		return shows < other.shows;
	}

	public void markTaken() {
		shows++;
	}

	/**
	 * The form for the host: its content with its name, id and link, as JSON text.
	 */
	public String getFormData() {
		try {
			// Copied through its text so the added keys do not change properties itself. A null
			// properties throws here, and the method then returns "{}".
			JSONObject data = new JSONObject(properties.toString());
			data.put("name", name);
			data.put("id", id);
			data.put("url", url);
			return data.toString();
		} catch (Exception e) {
			return "{}";
		}
	}
}
