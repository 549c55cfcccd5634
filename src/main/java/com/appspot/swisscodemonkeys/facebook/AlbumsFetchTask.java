/*
 * Requests the user's album listing (me/albums) off the main thread, through the session held by
 * FacebookPickImageActivity's helper. Back on the main thread, it either hands the raw JSON text
 * to AlbumList in the "albums" extra or shows an error toast.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

final class AlbumsFetchTask extends AsyncTask {
    private FacebookPickImageActivity activity;

    AlbumsFetchTask(FacebookPickImageActivity activity) {
        this.activity = activity;
    }

    private String fetchAlbums() {
        String response = null;
        // An IOException leaves the response null, which onPostExecute treats as the failure case.
        try {
            response = activity.helper.getSession(
                    ).request("me/albums");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchAlbums();
    }

    @Override
    protected final void onPostExecute(Object result) {
        final String txt = (String) result;
        if (txt == null) {
            Toast.makeText(activity,
                    "There was an error loading the photos. Please try again.", Toast.LENGTH_SHORT).show();
        } else {
            final Intent intent = new Intent(activity, AlbumList.class);
            intent.putExtra("albums", txt);
            activity.startActivity(intent);
        }
        // The picker activity finishes on success and on failure alike, so AlbumList replaces it
        // or the user returns to the previous screen.
        activity.finish();
    }
}
