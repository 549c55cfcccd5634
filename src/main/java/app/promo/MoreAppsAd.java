/*
 * Turns a JSON config of promoted apps into four parallel lists of package names, display names,
 * icon URLs and click targets, and builds clickable icon-and-name rows for them. The static fields
 * are shared by every instance: initResources fills them, and createAppRow reads textColor.
 * registerFeature installs a factory under "SCMFeat" once. fetchAd passes the ad itself to
 * PromoRowView, which receives this parsed state.
 */
package app.promo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmn.AdIdResolver;
import cmn.RemoteDrawable;

import com.appspot.old.R;

import ads.AdProvider;
import ads.AdViewProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad itself.
 * 
 */
public final class MoreAppsAd extends AdProvider {
    // Config
    static int moreAppsIcon = -1;
    static int barImage = -1;
    static int textColor = -1;

    private String imgPrefix;

    // Strings
    List<String> packageNames = new ArrayList<String>();
    /**
     * These lists and packageNames are filled together in parseConfig, one entry per app, so one
     * index names the same app in all four.
     */
    List<String> appNames = new ArrayList<String>();
    List<String> imageUrls = new ArrayList<String>();
    List<String> hrefs = new ArrayList<String>();

    /**
     * The app's own package name with the shared package prefix removed, used as the referrer
     * source and campaign in default links.
     */
    private String ownPackageSuffix;

    protected MoreAppsAd(Context context) {
        super(context);
        ownPackageSuffix = AdIdResolver.getInstance(context).getPackageName();
        if (ownPackageSuffix.startsWith("com.appspot.swisscodemonkeys.")) {
            ownPackageSuffix =
                    ownPackageSuffix.substring("com.appspot.swisscodemonkeys.".length());
        }
    }

    /**
     * Builds a clickable row with the app's icon and name.
     */
    static View createAppRow(MoreAppsAd ad, Context context, String name, String iconUrl,
            String href, float density) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(new RemoteDrawable(context, iconUrl));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // Sizes are in dp scaled by density: at density 2.0 the icon is 80 by 80 pixels with 10
        // pixels of padding.
        icon.setLayoutParams(new LinearLayout.LayoutParams((int) (40.0F * density),
                (int) (40.0F * density)));
        int padding = (int) (5.0F * density);
        icon.setPadding(padding, padding, padding, padding);
        ((LinearLayout.LayoutParams) icon.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        layout.addView(icon);
        TextView label = new TextView(context);
        label.setText(name);
        // A width of 0 with weight 1 lets the label take all the width left beside the icon.
        label.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ((LinearLayout.LayoutParams) label.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        ((LinearLayout.LayoutParams) label.getLayoutParams()).weight = 1.0F;
        label.setTextColor(textColor);
        layout.addView(label);
        layout.setClickable(true);
        layout.setFocusable(true);
        layout.setOnClickListener(new MarketClickListener(ad, href, context));
        return layout;
    }

    /**
     * Resets all three static fields, including textColor, so any color set earlier is replaced by
     * the default.
     */
    public static void initResources() {
        moreAppsIcon = R.drawable.more_apps;
        barImage = R.drawable.bar;
        textColor = -1;
    }

    public static void registerFeature() {
        // The check keeps a second call from registering another factory.
        if (!AdProvider.isRegistered("SCMFeat")) {
            AdProvider.registerFactory("SCMFeat", new MoreAppsAdFactory());
        }
    }

    @Override
    public final AdViewProvider fetchAd(Context context, AdIdResolver resolver) {
        return new PromoRowView(this, resolver, context);
    }

    @Override
    public final void setColors(int linkColor, int textColor) {
        // Ignore
    }

    @Override
    protected final void parseConfig(JSONObject json) throws JSONException {
        // Base settings are parsed before the app list.
        super.parseConfig(json);
        JSONArray apps = json.optJSONArray("apps");
        imgPrefix = json.optString("imgprefix", "http://promo.example/static/");
        if (apps != null) {
            for (int i = 0; i < apps.length(); i++) {
                JSONObject appObject = apps.getJSONObject(i);
                // A missing "pkg" or "name" throws JSONException, which ends parsing and leaves
                // the apps read so far in the lists.
                String packageName = appObject.getString("pkg");
                // A bare name without a dot gets the shared prefix: "foo" becomes the prefix plus
                // "foo".
                if (!packageName.contains(".")) {
                    packageName = "com.appspot.swisscodemonkeys." + packageName;
                }
                appNames.add(appObject.getString("name"));
                packageNames.add(packageName);
                // The default icon is named by the short form: "foo" gives imgPrefix + "foo.png",
                // while a package outside the prefix keeps its full name.
                String packageSuffix = packageName;
                if (packageSuffix.startsWith("com.appspot.swisscodemonkeys.")) {
                    packageSuffix =
                            packageSuffix.substring("com.appspot.swisscodemonkeys.".length());
                }
                imageUrls.add(appObject.optString("img", imgPrefix + packageSuffix + ".png"));
                // The default link carries the percent-encoded referrer, with %3D for "=" and %26
                // for "&", naming this app as both source and campaign.
                hrefs.add(appObject.optString("href",
                        "market://details?id=" + packageName
                                + "&referrer=utm_source%3D" + ownPackageSuffix
                                + "%26utm_medium%3Dscmref%26utm_campaign%3D"
                                + ownPackageSuffix));
            }
        }
    }

    @Override
    public final boolean isIpAware() {
        return false;
    }
}
