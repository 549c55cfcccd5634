/*
 * Builds the album picker screen from the JSON album listing passed in the "albums" extra. A fixed
 * "Photos of You" entry that requests me/photos is added first. Then one AlbumItem is added per
 * element of the response's data array, with a request path made of the album id plus "/photos".
 * Taps are routed to AlbumClickListener, which opens PhotoList.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cmn.SCMApp;

import com.social.sdk.Layouts;
import com.social.sdk.ViewIds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AnalyticsTracker;

public class AlbumList extends SCMApp {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.albumList);
        setTitle("Select Facebook Album");
        
        final ListView listView = (ListView) findViewById(ViewIds.albumListView);
        final ArrayAdapter adapter = new AlbumAdapter(this, this,
                Layouts.albumRow);
        listView.setAdapter(adapter);
        
        // add "my" photos
        AlbumItem allImages = new AlbumItem();
        allImages.name = "Photos of You";
        allImages.photosPath = "me/photos";
        adapter.add(allImages);
        
        // add albums
        final String albumData = getIntent().getExtras().getString(
                "albums");
        // A JSONException ends the loop, so albums parsed before the bad element stay in the list
        // after the fixed entry.
        try {
            final JSONObject response = new JSONObject(albumData);
            final JSONArray albums = response.getJSONArray("data");
            for (int i = 0; i < albums.length(); i++) {
                final JSONObject album = albums.getJSONObject(i);
                AlbumItem item = new AlbumItem();
                item.name = album.getString("name");
                item.photosPath = album.getString("id") + "/photos";
                item.count = album.getInt("count");
                adapter.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AlbumClickListener(this, adapter));
        
        AnalyticsTracker.startTracking(this);
    }
}
