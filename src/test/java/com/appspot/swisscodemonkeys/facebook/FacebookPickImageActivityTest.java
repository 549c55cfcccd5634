/*
 * Walks the Facebook photo picker end to end against a local HTTP server that serves files under
 * stubs/data. The path runs from Make Me Old's gallery button through login, the album list and
 * the paged photo grid, and back to the gallery with the chosen photo. Before each test the server
 * starts on a free port and the social.graph.url system property points the client at it; both are
 * undone afterwards. Lists load in background tasks, so every step waits in await, which polls
 * while idling the main looper.
 */
package com.appspot.swisscodemonkeys.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.appspot.old.R;
import com.appspot.swisscodemonkeys.old.OldApplication;
import com.appspot.swisscodemonkeys.old.OldGalleryActivity;
import com.appspot.swisscodemonkeys.old.OldMarkerActivity;
import com.appspot.swisscodemonkeys.warp.ViewIds;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.util.function.BooleanSupplier;
import localserver.LocalServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Facebook photo picker from Make Me Old's gallery, against the local server's graph answers (stubs/data/graph). */
@RunWith(RobolectricTestRunner.class)
public class FacebookPickImageActivityTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port so runs never clash; baseUrl reports the port
        // taken.
        server = LocalServer.start(0, new File("stubs/data"));
        System.setProperty("social.graph.url", LocalServer.baseUrl(server) + "/graph");
    }

    @After
    public void stopServer() {
        // Cleared before the server stops, so no later test is pointed at a dead server.
        System.clearProperty("social.graph.url");
        server.stop(0);
    }

    /** Runs the main looper until the fetch task running in the background has answered. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean answered = false;
        // Up to 500 rounds of 10 ms, about five seconds: the sleep gives the background fetch real
        // time, and idling delivers its answer on the main thread.
        for (int i = 0; i < 500 && !answered; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            answered = done.getAsBoolean();
        }
        assertTrue(answered);
    }

    /** The next activity of the given class that the given one starts. */
    private static Intent awaitStarted(Activity from, Class<?> started) throws InterruptedException {
        // A one-element array, so the lambda can hand out the intent it found.
        Intent[] found = new Intent[1];
        await(() -> {
            // Each poll takes the next started intent off the queue, so intents for other classes
            // are dropped while waiting.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(started.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void picksAPhotoFromTheGalleryButtonIntoTheMarkers() throws Exception {
        OldGalleryActivity gallery = Robolectric.buildActivity(OldGalleryActivity.class).setup().get();
        gallery.findViewById(ViewIds.facebookButton).performClick();
        Intent picker = awaitStarted(gallery, FacebookPickImageActivity.class);

        FacebookPickImageActivity login = Robolectric.buildActivity(FacebookPickImageActivity.class, picker).setup().get();
        // Logging in must have stored an access token in the "facebook-session" preferences before
        // the album list opens.
        assertNotNull(RuntimeEnvironment.getApplication().getSharedPreferences("facebook-session", 0)
                .getString("access_token", null));
        AlbumList albumList = Robolectric.buildActivity(AlbumList.class, awaitStarted(login, AlbumList.class))
                .setup().get();
        ListView list = albumList.findViewById(R.id.albumListView);
        // The server's answer gives three albums; the third, Holidays, reports 12 photos, and the
        // paging checks below rely on that count.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Photos of You", text(list.getAdapter().getView(0, null, list), R.id.albumName));
        View holidays = list.getAdapter().getView(2, null, list);
        assertEquals("Holidays", text(holidays, R.id.albumName));
        assertEquals("12", text(holidays, R.id.albumCount));
        list.performItemClick(holidays, 2, 2);

        PhotoList photoList = Robolectric.buildActivity(PhotoList.class, awaitStarted(albumList, PhotoList.class))
                .setup().get();
        GridView grid = photoList.findViewById(R.id.photoGrid);
        Button more = photoList.findViewById(R.id.moreButton);
        // The first page holds 10 photos, and the more button only counts once it is enabled again
        // after that load.
        await(() -> grid.getAdapter().getCount() == 10 && more.isEnabled());
        more.performClick();
        await(() -> grid.getAdapter().getCount() == 12);
        // Once all 12 of the album's photos are loaded, the button hides.
        assertEquals(View.GONE, more.getVisibility());

        // Clicking the last photo, position 11, must send a SELECT_PHOTO intent limited to this
        // app's own package.
        grid.performItemClick(null, 11, 11);
        Intent picked = shadowOf(photoList).getNextStartedActivity();
        assertEquals("com.appspot.swisscodemonkeys.SELECT_PHOTO", picked.getAction());
        assertEquals(photoList.getPackageName(), picked.getPackage());
        // The gallery built from that intent loads the photo and moves on to the marker screen; a
        // session bitmap 120 wide shows that the picked photo arrived.
        OldGalleryActivity caller = Robolectric.buildActivity(OldGalleryActivity.class, picked).setup().get();
        awaitStarted(caller, OldMarkerActivity.class);
        assertEquals(120, ((OldApplication) caller.getApplication()).getSession().getBitmap().getWidth());
    }
}
