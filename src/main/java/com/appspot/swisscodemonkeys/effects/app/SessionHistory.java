/*
 * Shows saved effect records from EffectsDatabase in a list. onCreate opens the database, queries
 * all records into a managed cursor behind a HistoryCursorAdapter, and switches between the list
 * and an empty view. onDestroy closes the database. Dialog 1 confirms clearing the history, and
 * dialog 2 offers loading an effect alone or with its image. finishWithEffect returns a record's
 * effect JSON, image URI and load flag to the caller as RESULT_OK.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import ads.AnalyticsTracker;

public class SessionHistory extends Activity {
	protected EffectRecord recordToLoad;
	protected EffectRecord recordToDelete;
	private ListView listView;
	EffectsDatabase database;
	Cursor cursor;
	CursorAdapter adapter;

	final View.OnClickListener itemClickListener = new HistoryEntryClickListener(this);

	final View.OnClickListener deleteClickListener = new HistoryDeleteClickListener(this);

	/**
	 * Reads cursor.getCount(), so it needs the cursor set in onCreate. With zero rows the list is
	 * hidden and the empty text is shown.
	 */
	final void updateEmptyView() {
		TextView emptyView = (TextView) findViewById(R.id.empty_view);
		if (cursor.getCount() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {

			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Returns the chosen effect to the calling activity and closes the history.
	 */
	static void finishWithEffect(SessionHistory history, EffectRecord record, boolean loadImage) {
		// A null record does nothing: no result is set and the activity stays open.
		if (record != null) {
			Toast.makeText(history, R.string.effect_loaded, Toast.LENGTH_SHORT).show();
			// Reuses the launching intent when one exists, so its existing extras go back along
			// with the new ones.
			Intent intent = history.getIntent();
			if (intent == null) {
				intent = new Intent();
			}
			intent.putExtra("effect", record.getEffectsJson());
			intent.putExtra("loadImage", loadImage);
			intent.putExtra("imageUri", record.getImageUri());
			history.setResult(Activity.RESULT_OK, intent);
			history.finish();
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.session_history);
		listView = (ListView) findViewById(R.id.history_list);

		database = new EffectsDatabase(this);
		// Opened here and closed in onDestroy, so the database lives as long as the activity.
		database.open();

		cursor = database.queryAll();
		// Hands the cursor's lifecycle to the activity across stop and restart.
		startManagingCursor(cursor);

		adapter = new HistoryCursorAdapter(this, this, cursor);
		listView.setAdapter(adapter);
		updateEmptyView();
		AnalyticsTracker.initTracker(this);
		GoogleAnalyticsTracker.getInstance().trackPageView("/" + getClass().getSimpleName());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog alert = null;
		// Any id other than 1 or 2 leaves alert null, so no dialog is created.
		if (id == 1) {

			DialogInterface.OnClickListener clickListener = new DeleteConfirmListener(this);
			alert = builder.setTitle(getResources().getString(R.string.clear_history_title)).setMessage(
					getResources().getString(R.string.clear_history_message)).setPositiveButton(
							android.R.string.yes, clickListener).setNegativeButton(android.R.string.no,
							null).setIcon(android.R.drawable.ic_dialog_alert).create();
		} else if (id == 2) {
			// The load button and the load-with-image button share this one listener.
			DialogInterface.OnClickListener clickListener = new HistoryDialogClickListener(this);
			alert = builder.setTitle(getResources().getString(R.string.load_effect_title)).setMessage(
					getResources().getString(R.string.load_effect_message)).setPositiveButton(
							R.string.load_effect_button, clickListener).setNeutralButton(
									R.string.load_with_image_button, clickListener).setNegativeButton(
											android.R.string.cancel, null).setIcon(
													android.R.drawable.ic_dialog_info).create();

		}

		return alert;
	}

	@Override
	protected void onDestroy() {
		// Closed before super.onDestroy, matching the open in onCreate.
		database.close();
		super.onDestroy();
	}
}
