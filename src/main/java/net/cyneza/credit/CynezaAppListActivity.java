/*
 * Shows a sorted list of app offers passed in through the starting Intent, with a progress bar in
 * the footer. onCreate reads the task id and the list and sorts the list with AppComparator.
 * onResume reloads installed packages, rebuilds the adapter and starts LoadListTask. Scrolling to
 * the end starts LoadMoreTask, and item clicks open CynezaWebViewActivity when showAppDetail is
 * on.
 */
package net.cyneza.credit;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.cyneza.credit.data.vo.ApkVO;
import net.cyneza.credit.task.AdConfig;
import net.cyneza.credit.task.CreditConfig;

/**
 * 应用列表
 */
public class CynezaAppListActivity extends ListActivity implements AbsListView.OnScrollListener
{
	private static final String TAG = "------------->";

	ProgressBar footerProgress;

	private boolean scrolledToEnd = false;

	AppListAdapter adapter;

	private int taskId = 0;


	ArrayList apps;

	boolean loading = false;

	Comparator comparator = new AppComparator(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// setTheme has to come before super.onCreate for the theme to apply to the window.
		setTheme(android.R.style.Theme_Light);
		super.onCreate(savedInstanceState);

		getListView().setOnScrollListener(this);

		footerProgress = new ProgressBar(this);
		footerProgress.setVisibility(View.INVISIBLE);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		footerProgress.setLayoutParams(params);
		LinearLayout footer = new LinearLayout(this);
		footer.setGravity(Gravity.CENTER);
		footer.addView(footerProgress);

		getListView().setSelected(true);
		getListView().setClickable(true);

		// The footer is added before any adapter is set, which older ListView versions require for
		// addFooterView.
		getListView().addFooterView(footer);

		taskId = getIntent().getIntExtra("intend_taskid", 0);
		// A missing list leaves apps null, and then onResume creates no adapter and no loading
		// task.
		apps = (ArrayList) getIntent().getSerializableExtra("intend_list");
		if (apps != null)
		{
			Collections.sort(apps, comparator);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	/**
	 * 点击列表后进入CynezaWebViewActivity中加载Web页面信息
	 */
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		if(AdConfig.showAppDetail)
		{
			Intent intent = new Intent(this, CynezaWebViewActivity.class);
			ApkVO apk = (ApkVO) adapter.getItem(position);
			if (apk != null)
			{
				intent.putExtra("vo", apk);
				// SINGLE_TOP reuses a detail activity already at the top instead of stacking
				// another one.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CreditConfig.getInstance().loadInstalledPackages(this);
		if (apps != null)
		{
			// A new adapter over the same apps list on each resume, built after the installed
			// packages are reloaded.
			adapter = new AppListAdapter(this);
			adapter.setApps(apps);
			updateList();
			getListView().setAdapter(adapter);
			new LoadListTask(this).execute(null, null, null);
		}

	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// True only when the last visible row is the last item, footer included; first row 10 plus
		// 5 visible rows equals a total of 15.
		scrolledToEnd = firstVisibleItem + visibleItemCount == totalItemCount;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Loads more only when scrolling stops at the end, apps is present, no load is in progress
		// and the footer spinner is not showing.
		if (scrolledToEnd && scrollState == SCROLL_STATE_IDLE && !loading && apps != null
				&& !footerProgress.isShown())
		{
			new LoadMoreTask(this).execute(null, null, null);
		}
	}
	
	final void updateList()
	{
	}
}
