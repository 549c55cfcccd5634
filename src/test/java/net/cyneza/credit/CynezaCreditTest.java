/*
 * Exercises the ad and points SDK against a local HTTP server that serves files from stubs/data.
 * setUp starts the server on a free port and points the SDK's server_url preference at it. It
 * clears the static initialized flag and form singleton by reflection so init runs afresh, then
 * waits for init's background config fetch, seen through AdConfig.pointsName. Tests make public
 * calls, let the SDK's threads work and poll with waitFor while idling the main looper. Tests that
 * need other replies add contexts to the server, and tearDown stops it.
 */
package net.cyneza.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import localserver.LocalServer;
import net.cyneza.credit.data.model.PushAd;
import net.cyneza.credit.data.vo.ApkVO;
import net.cyneza.credit.forms.FormBucket;
import net.cyneza.credit.forms.PendingLogStore;
import net.cyneza.credit.forms.Settings;
import net.cyneza.credit.push.PushAdCommand;
import net.cyneza.credit.task.AdConfig;
import net.cyneza.credit.task.Bootstrap;
import net.cyneza.credit.task.CommandListener;
import net.cyneza.credit.task.CreditConfig;
import net.cyneza.credit.task.PointsStore;
import net.cyneza.credit.task.TaskEngine;
import net.cyneza.credit.utils.AppUtils;
import net.cyneza.credit.view.AppItemView;
import net.cyneza.credit.view.BannerView;
import net.cyneza.credit.view.ImageAdView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The SDK's public calls and components against the local server (stubs/data/offerwall). */
@RunWith(RobolectricTestRunner.class)
public class CynezaCreditTest {

    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 binds any free port; baseUrl reads the port actually bound, so URLs are always
        // built from the server.
        server = LocalServer.start(0, new File("stubs/data"));
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the URL is stored before init is called.
        app.getSharedPreferences(CreditConfig.PREFS_NAME, 0).edit()
                .putString("server_url", LocalServer.baseUrl(server) + "/appscore4/").commit();
        // Each test starts the SDK afresh in its own application, with no forms kept.
        reset(CynezaCredit.class, "initialized", false);
        reset(FormBucket.class, "instance", null);
        // A known value is set first, so the wait below passes only once the fetched config has
        // replaced it with the server's name.
        AdConfig.pointsName = "积分";
        CynezaCredit.init(app, "demo-app", "demo-secret", false);
        waitFor(() -> "金币".equals(AdConfig.pointsName));
    }

    @After
    public void tearDown() {
        // Stopping with delay 0 frees the port at once; each test starts its own server with its
        // own contexts.
        server.stop(0);
    }

    /**
     * Writes a static field by reflection; passing null as the instance only works because these
     * fields are static.
     */
    private static void reset(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the SDK's threads have brought the condition about. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Unlike await, the limit is a 20-second clock deadline, checked before each idle, and a
        // failure reads "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private CynezaAppListActivity openOffers() throws InterruptedException {
        // showAppOffers starts the list from the application; Robolectric only records the intent,
        // so the activity is built from that intent here.
        CynezaCredit.showAppOffers();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        CynezaAppListActivity list = Robolectric.buildActivity(CynezaAppListActivity.class, intent).setup().get();
        // Waits until the first page holds 20 apps; later pages are appended to the same adapter.
        waitFor(() -> list.adapter.getCount() == 20);
        return list;
    }

    @Test
    public void initStartsTheServiceAndFetchesTheConfig() throws Exception {
        // init started the SDK service, which setUp's intent queue still holds as the next started
        // service.
        assertEquals(CynezaCreditService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(15, Settings.getBannerInterval());
        // Creating the service starts Bootstrap and destroying it stops it, as isStarted shows
        // each time.
        ServiceController<CynezaCreditService> service = Robolectric.buildService(CynezaCreditService.class).create();
        assertTrue(Bootstrap.isStarted());
        service.destroy();
        assertFalse(Bootstrap.isStarted());

        // With a wrong secret the server's error text is shown.
        reset(CynezaCredit.class, "initialized", false);
        // initialized is cleared again so init runs a second time, now with a secret the server
        // rejects.
        CynezaCredit.init(app, "demo-app", "wrong-secret", false);
        waitFor(() -> "wrong checkcode".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offerListShowsTheServersAppsWithIconsPagesOnScrollAndOpensAnAppsPage() throws Exception {
        CynezaAppListActivity list = openOffers();
        // getView is called directly with no recycled view to build the first row; its icon must
        // already be loaded once the page is shown.
        AppItemView row = (AppItemView) list.adapter.getView(0, null, list.getListView());
        assertEquals("Pocket Chef", row.nameView.getText().toString());
        assertEquals("安装获得40金币", row.pointsView.getText().toString());
        assertNotNull(row.iconView.getDrawable());

        // The numbers put the last visible item at the end of the list (10 + 11 = 21). The idle
        // state change that follows must load another page, taking the adapter from 20 to 22.
        list.onScroll(list.getListView(), 10, 11, 21);
        list.onScrollStateChanged(list.getListView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.adapter.getCount() == 22);

        // Clicking row 0 starts the web view activity. Built from that intent, it loads the app's
        // detail page as HTML data containing the app name heading.
        list.getListView().performItemClick(row, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CynezaWebViewActivity.class.getName(), detail.getComponent().getClassName());
        CynezaWebViewActivity page = Robolectric.buildActivity(CynezaWebViewActivity.class, detail).setup().get();
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("<h3>Pocket Chef</h3>"));
    }

    @Test
    public void anAppListReplyWithoutProductInfoStillListsItsApps() throws Exception {
        // A minimal reply: a success code and one app with id, name, package and icon, and no
        // other product fields. The icon URL points back at this server.
        byte[] reply = ("{\"optCode\":{\"code\":0,\"desc\":\"ok\"},\"cpaApplications\":[{\"id\":\"1001\",\"name\":\"Puzzle Garden\",\"packageName\":\"com.example.offer1\",\"iconUrl\":\""
                + LocalServer.baseUrl(server) + "/files/offerwall/icons/red.png\"}]}")
                .getBytes(StandardCharsets.UTF_8);
        // This context answers only in this test, because every test starts a new server.
        server.createContext("/appscore4/applist.bin", e -> LocalServer.send(e, 200, "application/json", reply));
        CynezaCredit.showAppOffers();
        shadowOf(Looper.getMainLooper()).idle();
        CynezaAppListActivity list = Robolectric.buildActivity(CynezaAppListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Lists the single app despite the missing fields.
        waitFor(() -> list.adapter.getCount() == 1);
    }

    @Test
    public void downloadCompletesAndTheInstallReceiverLogsItAndItsPointsCount() throws Exception {
        List<Integer> reported = new CopyOnWriteArrayList<>();
        // The listener records every total reported, possibly from other threads, hence the
        // copy-on-write list.
        CynezaCredit.setOffersListener((type, points) -> reported.add(points));
        // Awarding 5 first gives a known starting total, so after the install the total must be 5
        // + 40 = 45.
        CynezaCredit.awardPoints(5);
        waitFor(() -> reported.contains(5));
        CynezaAppListActivity list = openOffers();
        AppItemView row = (AppItemView) list.adapter.getView(0, null, list.getListView());
        ApkVO apk = (ApkVO) row.getTag();
        // Install hides the button and downloads the APK. The package is then recorded as a
        // pending install, the file size matches the offer.apk stub, and an intent with the
        // package archive type is started.
        row.installButton.performClick();
        assertEquals(View.INVISIBLE, row.installButton.getVisibility());
        waitFor(() -> CreditConfig.getInstance().pendingInstalls.containsKey(apk.packageName));
        assertEquals(new File("stubs/data/offerwall/apks/offer.apk").length(), AppUtils.getApkFile(apk).length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // The system hands the receiver the manifest names (Robolectric's broadcasts drop its data filter).
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + apk.packageName));
        // Picks the SDK's PACKAGE_ADDED receiver from the manifest by its package prefix and calls
        // onReceive directly with the package URI.
        ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(added, 0).stream()
                .filter(r -> r.activityInfo.name.startsWith("net.cyneza.")).findFirst().get();
        ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, added);
        // Handling the broadcast removes the pending entry and stores a positive installId;
        // getPoints then reports the raised total.
        waitFor(() -> !CreditConfig.getInstance().pendingInstalls.containsKey(apk.packageName));
        assertTrue(app.getSharedPreferences(CreditConfig.PREFS_NAME, 0).getInt("installId", 0) > 0);
        CynezaCredit.getPoints();
        waitFor(() -> reported.contains(5 + 40));
    }

    @Test
    public void awardSpendAndGetChangeAndReportThePoints() throws Exception {
        List<Integer> reported = new CopyOnWriteArrayList<>();
        CynezaCredit.setOffersListener((type, points) -> reported.add(points));
        // Awarding 30 reports 30, and spending 12 reports 18. The listener is cleared after
        // spending 100, more than is held, and getPoints must then report 18 exactly once. Because
        // the list is checked without waiting, getPoints reports the kept total synchronously.
        CynezaCredit.awardPoints(30);
        waitFor(() -> reported.contains(30));
        CynezaCredit.spendPoints(12);
        waitFor(() -> reported.contains(18));
        CynezaCredit.spendPoints(100);
        reported.clear();
        CynezaCredit.getPoints();
        assertEquals(List.of(18), reported);
    }

    @Test
    public void anAwardTheServerFailedToTakeIsSentWithTheNextSync() throws Exception {
        List<Integer> reported = new CopyOnWriteArrayList<>();
        CynezaCredit.setOffersListener((type, points) -> reported.add(points));
        // Both score endpoints answer 500, yet the listener still reports 5, so the award is kept
        // on the device.
        server.createContext("/appscore4/addscore.bin", e -> LocalServer.send(e, 500, "text/plain", new byte[0]));
        server.createContext("/appscore4/getscore.bin", e -> LocalServer.send(e, 500, "text/plain", new byte[0]));
        CynezaCredit.awardPoints(5);
        waitFor(() -> reported.contains(5));
        // With the overriding contexts removed, requests go back to the server's other handlers.
        server.removeContext("/appscore4/addscore.bin");
        server.removeContext("/appscore4/getscore.bin");
        reported.clear();
        CynezaCredit.awardPoints(1);
        waitFor(() -> !reported.isEmpty());
        // The next award of 1 reports 6, carrying the earlier 5 with it and counting it only once.
        assertEquals(List.of(6), reported);
    }

    @Test
    public void aPendingChangeSentWhenTheScoreCannotBeFetchedIsCountedOnce() throws Exception {
        List<Integer> reported = new CopyOnWriteArrayList<>();
        CynezaCredit.setOffersListener((type, points) -> reported.add(points));
        // Stores a pending change of 5 directly; with getscore failing, getPoints must report 5
        // exactly once, not 10.
        PointsStore.setPendingPoints(app, 5);
        server.createContext("/appscore4/getscore.bin", e -> LocalServer.send(e, 500, "text/plain", new byte[0]));
        CynezaCredit.getPoints();
        waitFor(() -> !reported.isEmpty());
        assertEquals(List.of(5), reported);
    }

    @Test
    public void anOfflineAwardFinishesItsCommand() throws Exception {
        // A null active network makes the device look offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        List<Object> events = new CopyOnWriteArrayList<>();
        CynezaCredit.setOffersListener((type, points) -> events.add(points));
        // TaskEngine is called directly so that its CommandListener can be observed; onFinish must
        // run before the listener sees 5.
        TaskEngine.getInstance().awardPoints(new CommandListener() {
            @Override
            public void onFinish() {
                events.add("finished");
            }
        }, 5);
        waitFor(() -> events.contains(5));
        assertEquals(List.of("finished", 5), events);
    }

    @Test
    public void nonLatinTextReachesTheServerAsUtf8() throws Exception {
        Map<String, String> bodies = new ConcurrentHashMap<>();
        // A catch-all context under /capture/ stores each request body by path and answers 404, so
        // every call fails after its body is read.
        server.createContext("/capture/", e -> {
            bodies.put(e.getRequestURI().getPath(), new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            LocalServer.send(e, 404, "text/plain", new byte[0]);
        });
        app.getSharedPreferences(CreditConfig.PREFS_NAME, 0).edit()
                .putString("server_url", LocalServer.baseUrl(server) + "/capture/").commit();
        reset(CynezaCredit.class, "initialized", false);
        // A non-Latin app id must appear as UTF-8 in the config request's JSON and, after URL
        // decoding, in the addscore form body.
        CynezaCredit.init(app, "演示", "demo-secret", false);
        CynezaCredit.awardPoints(1);
        waitFor(() -> bodies.containsKey("/capture/addscore.bin"));
        assertTrue(bodies.get("/capture/getappconf.bin").contains("\"appId\":\"演示\""));
        assertTrue(URLDecoder.decode(bodies.get("/capture/addscore.bin"), StandardCharsets.UTF_8).contains("appId=演示"));
    }

    @Test
    public void feedbackOpensTheServersPage() throws Exception {
        // The feedback page URL is built from server_url, the app id and a device id.
        CynezaCredit.showAppFeedback();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        CynezaWebViewActivity activity = Robolectric.buildActivity(CynezaWebViewActivity.class, page).setup().get();
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl()
                .startsWith(LocalServer.baseUrl(server) + "/appscore4/feedback.bin?appId=demo-app&deviceId="));
    }

    @Test
    public void pushAdIsBuilt() throws Exception {
        // The icon set here must become the notification's icon; the title and link target come
        // from the server's push ad.
        CynezaCredit.setPushAdIcon(android.R.drawable.star_on);
        CynezaCredit.getPushAd();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(android.R.drawable.star_on, notification.icon);
        assertEquals("Sky Runner", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getDataString()
                .endsWith("/files/offerwall/pages/offer.html"));
    }

    @Test
    public void pushAdWithoutALinkIsShownWithAndWithoutTheService() throws Exception {
        // With the service instance cleared, the command must still post the notification. It is
        // then cancelled and posted again with a created service, covering both paths for an ad
        // without a link.
        reset(CynezaCreditService.class, "instance", null);
        PushAd ad = new PushAd();
        ad.id = "no-link";
        ad.title = "No link";
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        new PushAdCommand(app).start(ad);
        // The notification id is the ad id's hash code, so the same ad posts to the same slot.
        waitFor(() -> shadowOf(manager).getNotification(ad.id.hashCode()) != null);
        manager.cancel(ad.id.hashCode());
        ServiceController<CynezaCreditService> service = Robolectric.buildService(CynezaCreditService.class).create();
        new PushAdCommand(app).start(ad);
        waitFor(() -> shadowOf(manager).getNotification(ad.id.hashCode()) != null);
        service.destroy();
    }

    @Test
    public void imageAdLaidOutWithNoSizeGetsNoBackground() {
        ImageAdView view = new ImageAdView(app);
        view.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // measure(0, 0) passes UNSPECIFIED with size 0. A first layout at zero size must not fail,
        // and a later 8 x 4 layout must set a background.
        view.measure(0, 0);
        view.layout(0, 0, 0, 0);
        view.layout(0, 0, 8, 4);
        assertNotNull(view.getBackground());
    }

    @Test
    public void adViewRotatesBanners() throws Exception {
        // A real activity window is needed for the ad view to attach and become visible.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView adView = new AdView(activity);
        List<AdView> switched = new CopyOnWriteArrayList<>();
        adView.setAdViewListener(new IAdViewNotifier() {
            public void onSwitchAdCb(AdView view) {
                switched.add(view);
            }

            public void onClickedAdCb(AdView view) {}

            public void onFailedAdCb(String reason) {}
        });
        activity.setContentView(adView);
        // The window manager shows the window (Robolectric leaves it hidden).
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Waits until the first banner exists and is attached as a child of the ad view.
        waitFor(() -> adView.currentView instanceof BannerView && adView.currentView.getParent() == adView);
        View first = adView.currentView;
        // Advances the main looper's clock by the banner interval so the posted rotation runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Settings.getBannerInterval()));
        waitFor(() -> adView.currentView != first);
        assertTrue(adView.currentView instanceof BannerView);
        // The listener is told once per banner shown: the first one and its replacement.
        assertEquals(2, switched.size());
    }

    @Test
    public void adFormsAreFetchedAndAClickOpensTheFormsLink() throws Exception {
        String[] got = new String[1];
        // getAdForm must return true, and the form JSON arrives later through the callback.
        assertTrue(CynezaCredit.getAdForm(new IGetAdFormNotifier() {
            public void onGetFormCb(String formData) {
                got[0] = formData;
            }

            public void onFailedGetAdFormCb(String reason) {}
        }));
        waitFor(() -> got[0] != null);
        // Waits for the pending log queue to empty, so the fetch's logs have been sent before the
        // click.
        waitFor(() -> PendingLogStore.getInstance().getPending().isEmpty());
        JSONObject form = new JSONObject(got[0]);
        // Clicking a form by its name must return true and start a view of the form's url.
        assertTrue(CynezaCredit.clickAdForm(form.getString("name")));
        assertEquals(form.getString("url"), shadowOf(app).getNextStartedActivity().getDataString());
    }
}
