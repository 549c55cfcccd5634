/*
 * Fills a new list of gallery items off the UI thread through GalleryActivity, then hands that
 * list to the activity's adapter on the UI thread.
 */
package com.appspot.swisscodemonkeys.warp;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * AsyncTask for loading the list of gallery entries.
 */
final class LoadEntriesTask extends AsyncTask {
  private GalleryActivity activity;

  LoadEntriesTask(GalleryActivity galleryActivity) {
    activity = galleryActivity;
  }

  @Override
  protected Object doInBackground(Object... params) {
    // Entries are gathered into a fresh list on the background thread. onEntriesLoaded also runs
    // there.
    ArrayList<GalleryItem> entries = new ArrayList<GalleryItem>();
    // loadEntries adds items to the list passed in, so onEntriesLoaded then sees the filled list.
    GalleryActivity.loadEntries(activity, entries);
    activity.onEntriesLoaded(entries);
    return entries;
  }

  @Override
  protected void onPostExecute(Object result) {
    // The adapter's items are replaced and refreshed only on the UI thread.
    List<GalleryItem> entries = (List<GalleryItem>) result;
    // The result is the ArrayList returned by doInBackground, reached through an unchecked cast
    // because the AsyncTask is raw.
    activity.galleryAdapter.setItems(entries);
    activity.galleryAdapter.notifyDataSetChanged();
  }
}
