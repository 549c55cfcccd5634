/*
 * Shows an album's photos in a grid, loaded one page at a time. onCreate rebuilds a session from
 * the saved preferences, seeds the paging parameters with offset 0 and loads the first page. Each
 * later page is requested from the more button. PhotosFetchTask reads and updates the shared
 * pagingParams, nextPageUrl and moreButton fields.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;

import cmn.SCMApp;

import com.social.sdk.Layouts;
import com.social.sdk.Session;
import com.social.sdk.ViewIds;

import ads.AnalyticsTracker;

public class PhotoList extends SCMApp {
    Session session;
    ArrayAdapter adapter;
    String albumId;
    Bundle pagingParams;
    Button moreButton;
    String nextPageUrl;

    void loadPhotos(String albumId) {
        // The button is disabled while a fetch runs, so a second tap cannot start another request
        // for the same page; PhotosFetchTask enables it again once the page has loaded.
        moreButton.setEnabled(false);
        new PhotosFetchTask(this, albumId).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.photoList);
        setTitle(getIntent().getExtras().getString("title"));

        session = new Session(FacebookSessionHelper.getAppId(this));
        FacebookSessionHelper.restoreSession(this, session);

        // get the data
        final GridView grid = (GridView) findViewById(ViewIds.photoGrid);
        adapter = new PhotoAdapter(this, this, Layouts.photoItem);
        grid.setAdapter(adapter);
        albumId = getIntent().getExtras().getString("album");
        pagingParams = new Bundle();
        pagingParams.putString("offset", "0");
        moreButton = (Button)findViewById(ViewIds.moreButton);
        moreButton.setOnClickListener(new MoreClickListener(this));
        loadPhotos(albumId);

        grid.setOnItemClickListener(new PhotoClickListener(this));
        
        AnalyticsTracker.startTracking(this);
    }
}
