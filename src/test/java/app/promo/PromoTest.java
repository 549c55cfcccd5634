/*
 * Checks the promo flow end to end against a LocalServer that serves stubs/data. setUp starts the
 * server, points the promo_server preference at its /promo path, registers two installed packages
 * and drops the cached settings objects. Each test then starts the controller through a different
 * entry point. It waits on the "promo" preferences until the last-update key appears, then checks
 * what the fetch stored or what the JS bridge records. The server and the preference must be in
 * place before any initialize call.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import cmn.AdIdResolver;
import cmn.FeedbackDialog;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import localserver.LocalServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The promo controller against the local promo server (stubs/data/ads). */
@RunWith(RobolectricTestRunner.class)
// The promo controller starts from the test, after the server is set, not from the manifest's application.
@Config(application = Application.class)
public class PromoTest {

    private HttpServer server;
    private Application app;
    private SharedPreferences promo;

    @Before
    public void setUp() throws Exception {
        // The promo URL is built from the started server with baseUrl rather than written out. It
        // is committed before any test calls initialize, so the first fetch already goes to this
        // server.
        server = LocalServer.start(0, new File("stubs/data"));
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("promo_server", LocalServer.baseUrl(server) + "/promo").commit();
        // Both packages must be known to the package manager before the fetch, because the
        // expected match scores count them: effects among photo apps and puzzle among games.
        install("com.appspot.swisscodemonkeys.effects");
        install("com.example.puzzle");
        // The settings objects are kept per process; each test has an application of its own.
        for (String name : new String[] {"internalInstance", "externalInstance"}) {
            Field field = SharedPrefsConfig.class.getDeclaredField(name);
            field.setAccessible(true);
            // Setting both static fields to null drops the objects an earlier test left behind. A
            // misspelt field name throws NoSuchFieldException and fails setUp.
            field.set(null, null);
        }
        promo = app.getSharedPreferences("promo", 0);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void startScoresInstalledAppsAndFeedbackUsesThePushedSettings() throws Exception {
        FeedbackHelper.initialize(app);
        // The last-update key is stored when a fetch has finished. The matches, version and data
        // file are checked only after it appears.
        waitFor(() -> promo.contains(InitTask.KEY_LAST_UPDATE));
        // photo apps: -200 + 100 (effects); games: 10 + 300 (puzzle)
        assertEquals("-100,310", promo.getString(InitTask.KEY_MATCHES, null));
        assertEquals(3, promo.getInt(InitTask.KEY_VERSION, 0));
        assertTrue(app.getFileStreamPath(InitTask.DATA_FILE).isFile());

        // Pushed: the dialog comes every 5th time, not every 3rd.
        FeedbackHelper.initialize(app);
        // A set-up Activity gives the dialog a window and its default preferences, where the calls
        // are counted.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Calls 1 to 4 return false and call 5 returns true, so the period of 5 from the second
        // initialize is in force.
        for (int i = 1; i < 5; i++) {
            assertFalse(FeedbackDialog.showIfNeeded(activity, prefs, AdIdResolver.resolve(activity)));
        }
        assertTrue(FeedbackDialog.showIfNeeded(activity, prefs, AdIdResolver.resolve(activity)));
    }

    @Test
    public void reportAppliesTheAnswerAndAClickIsKept() throws Exception {
        com.appbrain.AppBrain.initApp(app);
        waitFor(() -> promo.contains(InitTask.KEY_LAST_UPDATE));
        PromoJsBridge bridge = new PromoJsBridge(app, null);
        // One listed package is installed and one is absent. The wait below passes once "selected"
        // in ab_pref_int holds the installed one.
        bridge.reportSelected("com.example.puzzle,com.example.absent", "games", "offerwall");
        SharedPreferences config = app.getSharedPreferences("ab_pref_int", 0);
        waitFor(() -> "com.example.puzzle".equals(config.getString("selected", null)));

        bridge.trackClick("com.example.cards", "games", "offerwall");
        // The click record is read without waiting, so trackClick has stored it by the time it
        // returns. The value is "category,placement", keyed by click.<package>.
        assertEquals("games,offerwall", promo.getString("click.com.example.cards", null));
    }

    /**
     * Registers a minimal PackageInfo with the shadow package manager, so lookups of the installed
     * packages find this name.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Polls every 50 ms for up to 200 rounds, about 10 s. The final assert makes a timeout fail
     * the test instead of falling through.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
