/*
 * Fetches one page of an album's photos in the background, using PhotoList's session and
 * pagingParams. On the main thread it appends one PhotoItem per usable data entry to the grid
 * adapter and prepares the next page. The query string of the "paging.next" URL is parsed into
 * pagingParams for the following request. When there is no next link, or the same link comes back
 * twice, pagingParams is set to null and the more button is hidden. A failed request shows a toast
 * and closes PhotoList.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PhotosFetchTask extends AsyncTask {
    private PhotoList photoList;
    private final String albumId;

    PhotosFetchTask(PhotoList photoList, String albumId) {
        this.photoList = photoList;
        this.albumId = albumId;
    }

    private String fetchPhotos() {
        String response = null;
        try {
            // The pagingParams sent here are the ones the previous page's onPostExecute left
            // behind; on the first call they hold only offset 0.
            response = photoList.session.request(albumId,
                    photoList.pagingParams);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchPhotos();
    }

    @Override
    protected final void onPostExecute(Object result) {
        final String txt = (String) result;
        if (txt == null) {
            Toast.makeText(photoList,
                    "There was an error loading the photos. Please try again.", Toast.LENGTH_SHORT).show();
            photoList.finish();
        } else {
            // On a JSONException, items added before the error stay in the adapter, and the
            // adapter is still refreshed below.
            try {
                final JSONObject response = new JSONObject(txt);
                final JSONArray photos = response.getJSONArray("data");
                for (int i = 0; i < photos.length(); i++) {
                    final JSONObject photo = photos.getJSONObject(i);
                    // An entry without both links is skipped, so the rest of the page and its
                    // paging still load.
                    if (!photo.has("picture") || !photo.has("source")) {
                        continue;
                    }
                    PhotoItem item = new PhotoItem();
                    item.pictureUrl = photo.getString("picture");
                    item.sourceUrl = photo.getString("source");
                    photoList.adapter.add(item);
                }
                final JSONObject pagingData = response.optJSONObject("paging");
                if (pagingData != null && pagingData.has("next")) {
                    final String nextPage = pagingData.getString("next");
                    // A next link equal to the stored one would request the same page again, so
                    // paging stops here.
                    if (nextPage.equals(photoList.nextPageUrl)) {
                        photoList.pagingParams = null;
                    } else {
                        photoList.nextPageUrl = nextPage;
                        // Clearing first drops keys from the previous page, such as the initial
                        // offset 0, that the new link does not carry.
                        photoList.pagingParams.clear();
                        // Only the query string is kept. For a link ending in
                        // "?limit=25&offset=25", urlPart is "limit=25&offset=25", which gives the
                        // keys limit and offset. With no '?', or one at index 0, the whole link is
                        // split into pairs.
                        int queryStart = nextPage.indexOf('?');
                        String urlPart;
                        if (queryStart > 0) {
                            urlPart = nextPage.substring(queryStart + 1);
                        } else {
                            urlPart = nextPage;
                        }
                        String[] pairs = urlPart.split("&");
                        for (String pair : pairs) {
                            int delimPos = pair.indexOf("=");
                            // Pairs without '=', or with an empty key (delimPos 0), are skipped.
                            // Values are URL-decoded, so "a%20b" becomes "a b".
                            if (delimPos > 0) {
                                final String key = pair
                                        .substring(0, delimPos).trim();
                                final String value = pair
                                        .substring(delimPos + 1);
                                photoList.pagingParams.putString(key,
                                        URLDecoder.decode(value));
                            }
                        }
                    }
                } else {
                    photoList.pagingParams = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            photoList.adapter.notifyDataSetChanged();
            // The button follows pagingParams: when it is non-null the button is enabled for the
            // next page, and when it is null the button is hidden for good.
            if (photoList.pagingParams != null) {
                photoList.moreButton.setEnabled(true);
            } else {
                photoList.moreButton.setVisibility(View.GONE);
            }
        }
    }
}
