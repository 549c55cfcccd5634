/*
 * Banner frame with two modes. If an admobAds setting exists, it hosts a Google AdMob AdView;
 * otherwise it runs its own refresh cycle, loading an ad source from JSON settings and fetching
 * ads on a background thread. In its own mode, window focus starts and stops a RefreshToggle
 * timer, attaching or becoming visible calls refreshAds, and the fetching flag blocks overlapping
 * requests until onViewSwapped or an AdFetchThread failure clears it. The ad source, its load
 * time, the refresh interval and the last ad are static and shared by all instances, with
 * SharedLock guarding the source timestamp.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cmn.LifecycleListener;
import cmn.NetworkState;
import cmn.ScmHostActivity;
import cmn.SharedLock;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class SCMView extends FrameLayout implements LifecycleListener {

    /**
     * Refresh interval in seconds
     */
    private static int refreshSeconds = 30;
    /**
     * Time of the last accepted refresh; refreshAds ignores calls made within refreshSeconds of
     * it.
     */
    private long lastRequestMillis = 0;
    /**
     * sourceLoadMillis, refreshSeconds, adSource, cachedAdMillis and cachedAdView are static, so
     * every SCMView shares them.
     */
    private static long sourceLoadMillis = 0;
    /**
     * fetching is true from the start of a fetch until the swap or a failed fetch clears it.
     */
    boolean fetching = false, attached = false;

    public SCMView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Built on the constructing thread, so runnables posted from AdFetchThread and
     * updateRefreshTimer run on that thread's looper.
     */
    final Handler handler = new Handler();

    /**
     * Non-null only while periodic refresh runs; RefreshToggle creates and cancels it.
     */
    Timer refreshTimer;

    /**
     * Shared by every view; refreshAds rebuilds it when stale and falls back to an EmptyAdProvider
     * on failure.
     */
    static AdProvider adSource;
    /**
     * When set, its entries take precedence in getSetting over preferences and manifest meta-data.
     */
    private Map overrides;

    /**
     * scmEnabled is false in AdMob mode, which turns off the refresh timer and the custom
     * visibility handling. registered records that lifecycle callbacks were hooked up.
     */
    private boolean scmEnabled = true, registered = false;

    /**
     * Time the cached ad was fetched; AdFetchThread reuses cachedAdView within 30 seconds of it.
     */
    static long cachedAdMillis = 0;
    private boolean tablet = false;
    /**
     * Fixed height in dp that onMeasure forces; only the AdMob branch raises it to 90 on extra
     * large screens.
     */
    private int heightDp = 50;
    PageSlider adAnimator;

    public SCMView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Layout editors get no ad setup; onAttachedToWindow shows a text placeholder instead.
        if(isInEditMode()) {
            return;
        }

        adAnimator = new PageSlider(this);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        //use leaderboard ads on extra large screens
        try {
            // Reads screenLayout by reflection, so if the field is missing on the platform the
            // catch leaves tablet false.
            Field screenLayoutField = Configuration.class.getField("screenLayout");
            Configuration conf = getContext().getResources().getConfiguration();
            int conLayout = screenLayoutField.getInt(conf);

            // Only the size bits of screenLayout count, and XLARGE marks the device as a tablet.
            if((conLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                tablet = true;
            }
        }
        catch(Exception iex) {
            //screenLayout not available on this platform
        }

        // A non-null result switches this view to AdMob mode. readSetting returns null for absent,
        // one-character or "disabled" values.
        String adSetting = readSetting(context, sp, "admobAds");

        if(adSetting != null) {
            //show admob instead
            scmEnabled = false;

            try
            {
                JSONObject jo = new JSONObject(adSetting);
                if (tablet) {
                    heightDp = 90;
                }

                boolean isLdBoard = tablet;
                // The AdView constructor needs an Activity, so other contexts skip the banner and
                // leave the frame empty.
                if(!(getContext() instanceof Activity)) {
                    Log.w("Ads", "context not activity");
                }
                else {
                    String pubId = jo.optString("pub");
                    // Extra large screens get the 728x90 leaderboard and others the standard
                    // banner, matching heightDp.
                    AdSize adSize = isLdBoard ? AdSize.IAB_LEADERBOARD : AdSize.BANNER;

                    AdView adView = new AdView((Activity)this.getContext(), adSize, pubId);

                    try {
                        if(jo.has("bg"))
                            adView.setBackgroundColor(Color.parseColor(jo.optString("bg", "")));
                    }
                    catch(IllegalArgumentException | StringIndexOutOfBoundsException badColour) {
                        // An empty or unknown bg leaves the banner's own background.
                        badColour.printStackTrace();
                    }

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                    // The banner spans the width and sits centred at the bottom of the
                    // fixed-height frame.
                    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

                    this.addView(adView, lp);

                    AdRequest adReq = new AdRequest();
                    adView.loadAd(adReq);
                }
            }
            catch(JSONException je)
            {
                je.printStackTrace();
            }
        }
        else {
            scmEnabled = true;
            // Own mode makes the frame focusable and clickable, letting children take focus first.
            setFocusable(true);
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            setClickable(true);
        }

        // Only a ScmHostActivity delivers onResumed and onPaused; registered gates the
        // WebViewTimers calls there.
        if(context instanceof ScmHostActivity) {
            ScmHostActivity host = (ScmHostActivity)context;
            host.addLifecycleListener(this);
            registered = true;
        }
        else {
            Log.w("scm", "View with context != SCM activity");
        }
    }

    /**
     * Returns the preference, falling back to manifest meta-data when the preference is empty.
     * Null, single-character and "disabled" values all map to null, so "x" yields null while a
     * JSON object string comes back as is.
     */
    private static String readSetting(Context context, SharedPreferences sp, String setting) {
        String s = sp.getString(setting, "");

        //try to read from AndroidManifest meta-data
        if(
            s.length() == 0 &&
            !"disabled".equals(s)
        ) {
            //load from AndroidManifest if it's absent
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = null;
            try {
                appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if(appInfo != null)
                {
                    // If the manifest has no meta-data this call throws and s stays empty, which
                    // the check below turns into null.
                    s = appInfo.metaData.getString(setting);
                }
            }
            catch(Exception ex)
            {
            }
        }

        if(s == null || s.length() <= 1 || "disabled".equals(s))
            s = null;

        return s;
    }

    /**
     * Looks a raw setting up in overrides, then preferences, then manifest meta-data, returning
     * null if none has it. Unlike readSetting, it keeps empty and "disabled" values.
     */
    private String getSetting(Context context, String setting)
    {
        if(overrides != null && overrides.containsKey(setting))
        {
            return (String)overrides.get(setting);
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        String s = sp.getString(setting, null);

        if(s == null)
        {
            //load from AndroidManifest if it's absent
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = null;
            try
            {
                appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if(appInfo != null)
                {
                    s = appInfo.metaData.getString(setting);
                }
            }
            catch(Exception ex)
            {
                s = null;
            }
        }

        return s;
    }

    /**
     * Only own mode uses the timer; the change is posted so RefreshToggle runs on the handler's
     * thread.
     */
    private void updateRefreshTimer(boolean start)
    {
        if (scmEnabled) {
            handler.post(new RefreshToggle(this, start));
        }
    }

    /**
     * Starts one ad fetch only if the view is visible, no fetch is running, refreshSeconds have
     * passed since the last request and the network is up. It first reloads the shared ad source
     * and interval when they are stale, then hands off to an AdFetchThread.
     */
    final void refreshAds() {
        long requestTime = System.currentTimeMillis();

        if (super.getVisibility() != View.VISIBLE ||
                fetching) {
            return;
        }

        // Example: with refreshSeconds at 30 and a last request at 100000 ms, calls are ignored
        // until 130000 ms.
        if (lastRequestMillis > requestTime - refreshSeconds * 1000L) {
            return;
        }

        fetching = true;

        // Offline clears the flag again so a later call can retry.
        if (NetworkState.isOffline()) {
            fetching = false;
            return;
        }

        // Recorded only once a fetch will really start, so an offline attempt does not delay the
        // next one.
        lastRequestMillis = requestTime;

        Context context = getContext();
        Context appContext = context.getApplicationContext();

        long now = System.currentTimeMillis();
        AdProvider adSrc = adSource;
        boolean isSourceStale = adSrc == null;

        try {
            SharedLock.lock.lock();

            //reload the ad source if it was fetched more than ten minutes ago
            if (!isSourceStale && now > (sourceLoadMillis + (10 * 60 * 1000))) {
                // Example: a source loaded at 0 ms is stale for any call after 600000 ms.
                isSourceStale = true;
            }

            //or if the shared timestamp is newer than the last load
            if (isSourceStale || SharedLock.lastChangeMillis() > sourceLoadMillis) {
                // A SharedLock.lastChangeMillis newer than the last load also forces a reload,
                // even inside the ten minutes.
                isSourceStale = true;
            }

            if (isSourceStale) {
                // Stamping the time under the lock lets any other view that checks afterwards see
                // the source as fresh, so it does not reload too.
                sourceLoadMillis = System.currentTimeMillis();
            }
        } finally {
            SharedLock.lock.unlock();
        }

        if (isSourceStale) {
            try {
                // scmset must be a JSON object with an integer "refresh" in seconds; scmpconf is
                // the JSON that AdProvider.createFromJson turns into the source.
                JSONObject refreshSettings = new JSONObject(getSetting(appContext, "scmset"));

                JSONObject adSettings = new JSONObject(getSetting(appContext, "scmpconf"));
                adSource = AdProvider.createFromJson(appContext, adSettings);

                refreshSeconds = refreshSettings.getInt("refresh");
            }
            catch(Exception ex) {
                ex.printStackTrace();
                // Any failure, such as a missing or malformed setting, replaces the source with an
                // EmptyAdProvider, even one built just before; refreshSeconds then keeps its old
                // value.
                adSource = new EmptyAdProvider(appContext);
            }

            try
            {
                SharedLock.lock.lock();
                // Restamped after the reload, so the ten-minute window counts from when the source
                // was ready.
                sourceLoadMillis = System.currentTimeMillis();
            }
            finally
            {
                SharedLock.lock.unlock();
            }
        }

        new AdFetchThread(this,requestTime).start();
    }

    /**
     * ViewSwapper calls this once the fetched ad is in place, so the next refresh fetches again.
     */
    final void onViewSwapped() {
        fetching = false;
    }

    @Override
    public final void onResumed() {
        // WebViewTimers is resumed and paused only for views registered with a ScmHostActivity.
        if(registered)
            WebViewTimers.resume(this);
    }

    @Override
    public final void onPaused() {
        if(registered)
            WebViewTimers.pause(this);
    }

    /**
     * Last fetched ad, shared by all views and reused by AdFetchThread for 30 seconds.
     */
    static AdViewProvider cachedAdView = null;

    @Override
    public int getVisibility() {
        return super.getVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // AdMob mode loads its banner in the constructor, so attaching does nothing more.
        if(!scmEnabled) {
            return;
        }

        // Attaching while visible starts a refresh, while attaching when hidden drops any
        // children.
        if (getVisibility() == VISIBLE) {
            if (isInEditMode()) {
                TextView tv = new TextView(getContext());
                tv.setText("SCM ad");
                tv.setTextSize(30.0f);
                tv.setTextColor(Color.BLACK);
                tv.setGravity(Gravity.CENTER);
                this.addView(tv);
                return;
            }
            refreshAds();
        } else {
            this.removeAllViews();
            invalidate();
            return;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops periodic refresh when detached; in AdMob mode this does nothing.
        updateRefreshTimer(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored. Example: 50 dp at density 2.0 gives 100 px, and the
        // +0.999 rounds fractions up, so 50 dp at 1.33 gives 67 px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                (int)(heightDp * getContext().getResources().getDisplayMetrics().density + 0.999f),
                MeasureSpec.EXACTLY
        );
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Gaining window focus starts periodic refresh and losing it stops the timer.
        updateRefreshTimer(hasWindowFocus);
    }

    @Override
    public void setVisibility(int visibility) {
        // In AdMob mode only this view changes; in SCM mode an unchanged value is left as is.
        if (scmEnabled &&
                super.getVisibility() != visibility) {
            // Children take the new visibility first; then VISIBLE starts a refresh and any other
            // value removes the ad views.
            int c = this.getChildCount();
            for (int i = 0; i < c; ++i) {
                View child = this.getChildAt(i);
                child.setVisibility(visibility);
            }
            super.setVisibility(visibility);

            if (visibility == VISIBLE) {
                refreshAds();
            } else {
                this.removeAllViews();
                invalidate();
            }
        } else if (!scmEnabled) {
            super.setVisibility(visibility);
        }
    }
}
