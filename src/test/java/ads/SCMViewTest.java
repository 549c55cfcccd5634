/*
 * Drives SCMView end to end in Robolectric. Each test starts a local HTTP server over stubs/data,
 * stores a device id that picks which stub ad is served, and builds an SCMApp screen holding the
 * view. Ad settings are written to the default SharedPreferences and announced with
 * SharedLock.notifyChanged. nextAd and waitFor then pump the main looper and poll until the view's
 * newest child changes, and request searches the paths that AdsHandler recorded. tearDown stops
 * the screen and then the server after every test.
 */
package ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import app.promo.MoreAppsAd;
import cmn.SCMApp;
import cmn.SharedLock;
import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import localserver.AdsHandler;
import localserver.LocalServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** An SCMView in a screen against the local ad server (stubs/data/ads). */
@RunWith(RobolectricTestRunner.class)
public class SCMViewTest {

    private HttpServer server;
    private ActivityController<SCMApp> controller;
    private String scm;

    @After
    public void tearDown() {
        // The screen goes first and the looper is idled, so pending view callbacks run while the
        // server is still up.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
    }

    /** A screen with an SCMView of the SCM source, for the device id that picks the served ad. */
    private SCMView start(String deviceId) throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reads it back for the endpoint.
        server = LocalServer.start(0, new File("stubs/data"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("cmn.id", deviceId).commit();
        controller = Robolectric.buildActivity(SCMApp.class).setup();
        scm = "{\"type\":\"SCM\",\"endpoint\":\"" + LocalServer.baseUrl(server) + "/ads/request\"}";
        settings(controller.get(), scm);
        // null attributes, since the view is built from code rather than inflated from XML.
        SCMView view = new SCMView(controller.get(), null);
        controller.get().setContentView(view);
        return view;
    }

    @Test
    public void showsEachKindOfAdAndPingsTheClick() throws Exception {
        SCMView view = start("f"); // ads/scm/effects.json, ads/custom/effects.html
        SCMApp activity = controller.get();
        String base = LocalServer.baseUrl(server);
        View ad = nextAd(view, null);
        // The served SCM ad's first child must carry a downloaded bitmap as its background.
        assertTrue(((ViewGroup) ad).getChildAt(0).getBackground() instanceof BitmapDrawable);

        // A click opens the served ad's URL, and its ping reaches the server.
        ad.performClick();
        // getNextStartedActivity pops the intent the click started, so each later call sees only
        // newer ones.
        String opened = shadowOf(activity).getNextStartedActivity().getDataString();
        waitFor(() -> request("/ads/ping?ad=") != null);
        // The ping's ad parameter names the stub file, whose url field must match the link that
        // was opened.
        String name = request("/ads/ping?ad=").substring("/ads/ping?ad=".length());
        assertTrue(new String(Files.readAllBytes(new File("stubs/data/ads/scm/" + name + ".json").toPath()))
                .contains("\"url\": \"" + opened + "\""));

        // Custom: the HTML fragment's link becomes the click target.
        settings(activity, "{\"type\":\"Custom\",\"endpoint\":\"" + base + "/ads/custom?id=%(id)s&ua=%(ua)s\"}");
        ad = nextAd(view, ad);
        TextView text = (TextView) ((ViewGroup) ad).getChildAt(0);
        ImageSpan picture = ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class)[0];
        // The picture in the served HTML fragment becomes an ImageSpan, and its bitmap must be 48
        // pixels wide.
        assertEquals(48, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        text.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("market://details?id=com.appspot.swisscodemonkeys."));

        // Multi: the source of weight 1 is asked first; it has no ad, so the waterfall falls to SCM.
        AdsHandler.requests.clear();
        // pw and pconf are parallel arrays, one weight for each source config.
        settings(activity, "{\"type\":\"Multi\",\"pw\":[1,0],\"pconf\":[{\"type\":\"Custom\",\"endpoint\":\""
                + base + "/ads/none\"}," + scm + "]}");
        nextAd(view, ad);
        assertEquals("/ads/none", AdsHandler.requests.get(0));
        assertTrue(AdsHandler.requests.get(1).startsWith("/ads/request?"));

        // SCMFeat: the more-apps row of the apps not installed, and the offerwall behind "More apps".
        MoreAppsAd.initResources();
        MoreAppsAd.registerFeature();
        settings(activity, "{\"type\":\"SCMFeat\",\"imgprefix\":\"" + base + "/files/ads/img/\",\"apps\":["
                + "{\"pkg\":\"com.appspot.old\",\"name\":\"This app\"},{\"pkg\":\"old\",\"name\":\"Make Me Old\"},"
                + "{\"pkg\":\"effects\",\"name\":\"Photo Effects\"},{\"pkg\":\"third\",\"name\":\"Third\"}]}");
        // The row is the view's newest child; passing the current newest as last makes nextAd wait
        // for a different one.
        ViewGroup row = (ViewGroup) nextAd(view, view.getChildAt(view.getChildCount() - 1));
        assertEquals(3, row.getChildCount());
        assertEquals("Make Me Old", ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).getText().toString());
        // Clicking an app entry must open its market page with a fixed package prefix and a
        // referrer parameter.
        row.getChildAt(0).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("market://details?id=com.appspot.swisscodemonkeys.old&referrer="));
        assertTrue(row.getChildAt(2) instanceof ImageView);
        row.getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent offerwall = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.appbrain.AppBrainActivity", offerwall.getComponent().getClassName());
        assertEquals("offerwall", offerwall.getStringExtra("placement"));

        // The refresh timer, once the window has focus, fetches again.
        AdsHandler.requests.clear();
        settings(activity, scm);
        view.onWindowFocusChanged(true);
        waitFor(() -> request("/ads/request?") != null);
    }

    @Test
    public void emailAdSendsItsTextToTheAddress() throws Exception {
        // Device id a selects the mail stub. The click starts a chooser whose wrapped EXTRA_INTENT
        // carries the address and the text.
        View ad = nextAd(start("a"), null); // ads/scm/mail.json
        ad.performClick();
        Intent mail = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"team@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("My idea:", mail.getStringExtra(Intent.EXTRA_TEXT));
        waitFor(() -> request("/ads/ping?ad=mail") != null);
    }

    @Test
    public void admobBannerWithAnEmptyColourHidesAndShows() throws Exception {
        // Stored before start, so the first child is the ad library's AdView; with an empty bg
        // colour the view must still toggle its visibility both ways.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("admobAds", "{\"pub\":\"a1\",\"bg\":\"\"}").commit();
        SCMView view = start("f");
        assertTrue(view.getChildAt(0) instanceof AdView);
        view.setVisibility(View.GONE);
        assertEquals(View.GONE, view.getVisibility());
        view.setVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /** New ad settings: the views rebuild their source, and the last ad is no longer reused. */
    private static void settings(SCMApp activity, String scmpconf) {
        // Both keys are committed synchronously, so they are readable before notifyChanged fires.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("scmpconf", scmpconf).putString("scmset", "{\"refresh\":0}").commit();
        SharedLock.notifyChanged();
        SCMView.cachedAdMillis = 0;
    }

    /** Refreshes (on the first call, attaching did) and waits for an ad other than the last one. */
    private static View nextAd(SCMView view, View last) throws InterruptedException {
        if (last != null) {
            view.refreshAds();
        }
        // With last null any child is accepted; otherwise the newest child must be a different
        // object.
        waitFor(() -> view.getChildCount() > 0 && view.getChildAt(view.getChildCount() - 1) != last);
        return view.getChildAt(view.getChildCount() - 1);
    }

    private static String request(String prefix) {
        // Locks the list while iterating, since requests can be added from the server's thread.
        // Returns the first recorded path with the prefix, or null.
        synchronized (AdsHandler.requests) {
            for (String request : AdsHandler.requests) {
                if (request.startsWith(prefix)) {
                    return request;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds, each idling the main looper so posted UI
        // work can run; the final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
