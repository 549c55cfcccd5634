/*
 * Robolectric tests of AnalyticsTracker that read back the public events, pageViews, accountId and
 * customVariables fields of GoogleAnalyticsTracker's instance. Tracking may finish off the test
 * thread, so two tests poll up to 100 times at 50 ms before asserting. Static fields of
 * AnalyticsTracker and AnalyticsReceiver are reset by hand, since they outlive a single test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.google.android.apps.analytics.AnalyticsReceiver;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void recordsPageViewsAndEvents() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting from an activity records a page view named after its class, /Activity here.
        AnalyticsTracker.startTracking(activity);
        AnalyticsTracker.trackEvent("pick_image", "button", "camera", 1);
        GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
        // The event is expected as category, action, label and value joined by slashes; the loop
        // stops as soon as it appears.
        for (int i = 0; i < 100 && !tracker.events.contains("pick_image/button/camera/1"); i++) {
            Thread.sleep(50);
        }
        assertTrue(tracker.events.contains("pick_image/button/camera/1"));
        assertTrue(tracker.pageViews.contains("/Activity"));
        assertEquals("UA-00000000-1", tracker.accountId);
        assertTrue(tracker.customVariables.get(5).startsWith("phonenew,"));
    }

    @Test
    public void startsWithAnEmptyIdWhenTheManifestHasNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Removing analytics_id from the package's manifest metadata leaves no id source at all,
        // so the tracker must start with an empty account id.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("analytics_id");
        AnalyticsTracker.trackingId = null; // none set in code
        AnalyticsTracker.initTracker(app);
        for (int i = 0; i < 100 && !"".equals(GoogleAnalyticsTracker.getInstance().accountId); i++) {
            Thread.sleep(50);
        }
        assertEquals("", GoogleAnalyticsTracker.getInstance().accountId);
        AnalyticsTracker.trackingId = null; // later starts read the manifest again
    }

    @Test
    public void fixesTheReferrerAndReportsItOnceAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        // A referrer that isn't in utm form is rewritten with source other and the raw text as
        // both medium and campaign.
        sendReferrer(app, "abc");
        assertEquals("utm_source=other&utm_medium=abc&utm_campaign=abc", AnalyticsReceiver.referrer);

        sendReferrer(app, "utm_source=mail&utm_campaign=spring&utm_term=red+shoes");
        assertEquals("utm_source=mail&utm_campaign=spring&utm_term=red+shoes", AnalyticsReceiver.referrer);
        AnalyticsTracker.referrerTracked = false;
        // referrerTracked is cleared so the first run reports the referrer and the second doesn't.
        // The install event appears once, with the + in the term decoded to a space and value -1.
        new AnalyticsStartTask(app, "UA-00000000-1").run();
        new AnalyticsStartTask(app, "UA-00000000-1").run();
        assertEquals(1, Collections.frequency(GoogleAnalyticsTracker.getInstance().events, "market_install/spring/red shoes/-1"));
    }

    private static void sendReferrer(Application app, String referrer) {
        // Aiming the broadcast at this package reaches the app's own receiver, and idling the main
        // looper delivers it before the assertion.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
