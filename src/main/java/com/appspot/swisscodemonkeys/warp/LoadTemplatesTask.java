package com.appspot.swisscodemonkeys.warp;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * AsyncTask for loading list of templates.
 */
final class LoadTemplatesTask extends AsyncTask {
  private GalleryActivity activity;

  LoadTemplatesTask(GalleryActivity galleryActivity) {
    activity = galleryActivity;
  }

  @Override
  protected Object doInBackground(Object... params) {
    // Entries are gathered into a fresh list on the background thread. onEntriesLoaded also runs
    // there.
    ArrayList<GalleryItem> entriesNew = new ArrayList<GalleryItem>();
    GalleryActivity.loadEntries(activity, entriesNew);
    activity.onEntriesLoaded(entriesNew);
    return entriesNew;
  }

  @Override
  protected void onPostExecute(Object result) {
    // The adapter's items are replaced and refreshed only on the UI thread.
    List<GalleryItem> entriesNew = (List<GalleryItem>) result;
    activity.galleryAdapter.setItems(entriesNew);
    activity.galleryAdapter.notifyDataSetChanged();
  }
}
