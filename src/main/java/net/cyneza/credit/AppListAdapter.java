package net.cyneza.credit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import net.cyneza.credit.data.vo.ApkVO;
import net.cyneza.credit.task.CreditConfig;
import net.cyneza.credit.view.AppItemView;

/**
 * 应用列表的适配器
 */
class AppListAdapter extends BaseAdapter {

	private ArrayList apps;

	private Activity activity;

	/**
	 * A single click listener is shared by the install buttons of all rows.
	 */
	private View.OnClickListener clickListener = new InstallClickListener(this);

	public AppListAdapter(Activity activity) {
		this.activity = activity;
	}

	public ArrayList getApps() {
		return apps;
	}

	public void setApps(ArrayList apps) {
		this.apps = apps;
	}

	public int getCount() {
		return (apps != null) ? apps.size() : 0;
	}

	/**
	 * This returns null for positions past the list, such as the footer row.
	 */
	public Object getItem(int position) {
		if (apps != null && apps.size() > position) {
			return apps.get(position);
		}
		return null;
	}

	/**
	 * A non-numeric apk id, or a position past the list, gives id 0.
	 */
	public long getItemId(int position) {
		if (apps != null && apps.size() > position) {
			String apkId = ((ApkVO) apps.get(position)).id;
			try {
				return Long.parseLong(apkId);
			} catch (Exception e) {
				// do nothing
			}
		}
		return 0l;
	}

	/**
	 * A new AppItemView is built on every call, and convertView is reused only when the entry is
	 * null. The icon is set only if a bitmap for iconUrl is already in icons. apps must
	 * be non-null here.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ApkVO apk = (ApkVO) apps.get(position);
		AppItemView view = null;
		if (apk != null) {
			view = new AppItemView(activity);
			view.setEnabled(true);
			view.setApkVO(apk);
			Bitmap bitmap = (Bitmap) CreditConfig.getInstance().icons
					.get(apk.iconUrl);
			if (bitmap != null) {
				view.iconView.setImageBitmap(bitmap);
			}
			view.installButton.setOnClickListener(clickListener);
		} else {
			view = (AppItemView) convertView;
		}
		return view;
	}
}
