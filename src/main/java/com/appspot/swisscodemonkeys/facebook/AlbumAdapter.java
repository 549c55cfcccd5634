/*
 * Renders the rows of the album list. Each row shows an AlbumItem's name and, when it is nonzero,
 * its photo count. A recycled row view is reused when the list supplies one; otherwise the album
 * row layout is inflated through the owning AlbumList's inflater service.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.social.sdk.Layouts;
import com.social.sdk.ViewIds;

final class AlbumAdapter
        extends ArrayAdapter {
    private AlbumList albumList;

    AlbumAdapter(AlbumList albumList, Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.albumList = albumList;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row inflated earlier, so inflation is skipped and its two
        // text views are overwritten below.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) albumList
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(Layouts.albumRow, null);
        }
        final AlbumItem item = (AlbumItem) getItem(
                position);
        if (item != null) {
            final TextView name = (TextView) view.findViewById(ViewIds.albumName);
            final TextView count = (TextView) view.findViewById(ViewIds.albumCount);
            name.setText(item.name);
            // A count of zero leaves the count blank. The text is cleared explicitly because a
            // recycled row may still show an earlier album's count, such as 12.
            if(item.count!=0) {
                count.setText("" + item.count);
            }
            else {
                count.setText("");
            }
        }
        return view;
    }
}
