/*
 * Binds each history row from a database cursor. The record is decoded with
 * EffectsDatabase.fromCursor, its age becomes a relative label, and its thumbnail bytes are
 * decoded into the row image. The label, thumbnail and delete button each carry the record as
 * their tag. The label and thumbnail share the history's item click listener and the delete button
 * uses its delete listener, so those listeners recover the record from the clicked view.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.R;

import java.util.Date;

final class HistoryCursorAdapter extends CursorAdapter {
	
	private SessionHistory history;
	
	HistoryCursorAdapter(SessionHistory history, Context context, Cursor c) {
		super(context,c);
		this.history=history;
	}

	public final void bindView(View rowView, Context context, Cursor cursor) {
		EffectRecord effectRecord=EffectsDatabase.fromCursor(cursor);
		
		TextView textView=(TextView)rowView.findViewById(R.id.date_label);
		// age in seconds, shown relative to now for the first week
		int created=(int)(effectRecord.getCreationDate()/1000L);
		int age=(int)(System.currentTimeMillis()/1000L-created);
		String dateText;
		if(age<60) {
			dateText="a few seconds ago";
		} else if(age<3600) {
			dateText=(age/60)+" minutes ago";
		} else if(age<86400) {
			// E.g. age 5000 gives 5000/3600 = 1 and 1400/60 = 23, so "1 hours 23 min. ago".
			dateText=(age/3600)+" hours "+(age%3600/60)+" min. ago";
		} else if(age<172800) {
			// Reached only from one full day up to two; 90000 seconds gives "1 days 1 hours ago".
			dateText=(age/86400)+" days "+(age%86400/3600)+" hours ago";
		} else if(age<604800) {
			dateText=(age/86400)+" days ago";
		} else {
			// created holds whole seconds, and multiplying by the long 1000L turns it back into
			// milliseconds without int overflow.
			dateText=DateFormat.getDateFormat(history).format(new Date(created*1000L));
		}
		textView.setText(dateText);
		textView.setOnClickListener(history.itemClickListener);
		textView.setTag(effectRecord);
		
		ImageView imageView=(ImageView)rowView.findViewById(R.id.thumbnail);
		byte[] thumb=effectRecord.getThumb();
		imageView.setImageBitmap(BitmapFactory.decodeByteArray(thumb, 0, thumb.length));
		imageView.setOnClickListener(history.itemClickListener);
		imageView.setTag(effectRecord);
		
		ImageButton imageButton=(ImageButton)rowView.findViewById(R.id.delete_button);
		imageButton.setOnClickListener(history.deleteClickListener);
		imageButton.setTag(effectRecord);
	}

	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Rows are inflated without a parent; bindView fills in their data afterwards.
		return history.getLayoutInflater().inflate(R.layout.history_row, null);
	}

}
