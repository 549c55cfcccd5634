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

/** The Facebook photo picker against the local server's graph answers (stubs/data/graph). */
@RunWith(RobolectricTestRunner.class)
public class FacebookPickImageActivityTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start(0, new File("stubs/data"));
        System.setProperty("social.graph.url", LocalServer.baseUrl(server) + "/graph");
    }

    @After
    public void stopServer() {
        System.clearProperty("social.graph.url");
        server.stop(0);
    }

    /** Runs the main looper until the fetch task running in the background has answered. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean answered = false;
        for (int i = 0; i < 500 && !answered; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            answered = done.getAsBoolean();
        }
        assertTrue(answered);
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void signsInListsAlbumsPagesPhotosAndPicksOne() throws Exception {
        FacebookPickImageActivity login = Robolectric.buildActivity(FacebookPickImageActivity.class).setup().get();
        assertNotNull(RuntimeEnvironment.getApplication().getSharedPreferences("facebook-session", 0)
                .getString("access_token", null));
        Intent albums = awaitStarted(login);

        AlbumList albumList = Robolectric.buildActivity(AlbumList.class, albums).setup().get();
        ListView list = albumList.findViewById(R.id.albumListView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Photos of You", text(list.getAdapter().getView(0, null, list), R.id.albumName));
        View holidays = list.getAdapter().getView(2, null, list);
        assertEquals("Holidays", text(holidays, R.id.albumName));
        assertEquals("12", text(holidays, R.id.albumCount));
        list.performItemClick(holidays, 2, 2);

        PhotoList photoList = Robolectric.buildActivity(PhotoList.class, awaitStarted(albumList)).setup().get();
        GridView grid = photoList.findViewById(R.id.photoGrid);
        Button more = photoList.findViewById(R.id.moreButton);
        await(() -> grid.getAdapter().getCount() == 10 && more.isEnabled());
        more.performClick();
        await(() -> grid.getAdapter().getCount() == 12);
        assertEquals(View.GONE, more.getVisibility());

        grid.performItemClick(null, 11, 11);
        Intent picked = shadowOf(photoList).getNextStartedActivity();
        assertEquals("com.appspot.swisscodemonkeys.SELECT_PHOTO", picked.getAction());
        assertEquals(photoList.getPackageName(), picked.getPackage());
        assertEquals(LocalServer.baseUrl(server) + "/files/graph/Holidays/holiday12.png", picked.getStringExtra("url"));
    }
}
