/*
 * Checks the share chooser that WarpUtils.shareImage starts. addTarget registers fake ACTION_SEND
 * activities with the shadow package manager, and shareIntent captures the chooser intent that the
 * caller would have started. Each test then builds ResolverActivity from that intent and checks
 * the rows, or the intent it starts and its extras. Targets must be added before the activity is
 * built, because setup resolves them.
 */
package chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.appspot.old.R;
import com.appspot.swisscodemonkeys.warp.WarpUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The share chooser as WarpUtils.shareImage starts it, with ACTION_SEND targets in the package manager. */
@RunWith(RobolectricTestRunner.class)
public class ResolverActivityTest {

    /**
     * Registers an activity <pkg>.Share named label that accepts ACTION_SEND of the given MIME
     * type. The chooser only lists it if this type matches the send intent's type.
     */
    private static void addTarget(String pkg, String label, String type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Share");
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        // The label is set on both the activity and its application info, so the row shows it
        // whichever of the two is read.
        info.nonLocalizedLabel = label;
        info.applicationInfo.nonLocalizedLabel = label;
        // The edited ActivityInfo is registered again so the package manager holds the labelled
        // copy.
        pm.addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        pm.addIntentFilterForActivity(component, filter);
    }

    /** The chooser intent that WarpUtils.shareImage starts, with save_to_gallery as given. */
    private static Intent shareIntent(boolean toGallery) {
        // shareImage needs an activity to start from. The chooser it starts is captured from the
        // shadow rather than launched.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WarpUtils.shareImage(caller, Uri.parse("file:///sdcard/make-me-old/warp_1.jpg"), "image/jpeg");
        Intent chooser = shadowOf(caller).getNextStartedActivity();
        ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).putExtra("save_to_gallery", toGallery);
        // save_to_gallery on the wrapped send intent decides whether a "Save to gallery" row leads
        // the list. With false, the targets start at position 0.
        return chooser;
    }

    private static String label(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, whose labelView holds the
        // target's name.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.labelView)).getText().toString();
    }

    @Test
    public void listsTheTargetsAndStartsTheTappedOne() throws Exception {
        addTarget("com.example.mail", "Mail", "image/*");
        addTarget("com.twitter.android", "Twitter", "image/*");
        Intent chooser = shareIntent(true);
        ResolverActivity activity = Robolectric.buildActivity(ResolverActivity.class, chooser).setup().get();

        ListView list = (ListView) ((LinearLayout) activity.findViewById(R.id.listContainer)).getChildAt(0);
        // Two targets plus the gallery row give 3 rows. Twitter is listed before Mail, although it
        // was added after.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Save to gallery", label(list, 0));
        assertEquals("Twitter", label(list, 1));
        assertEquals("Mail", label(list, 2));

        // Position 1 is Twitter. Tapping it starts that component with the rewritten extras and
        // finishes the chooser.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.twitter.android", "com.twitter.android.Share"), started.getComponent());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Twitter's text comes from the twitter_text extra, the stream is carried over and the
        // subject is an empty string.
        assertEquals(send.getStringExtra("twitter_text"), started.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(send.getParcelableExtra(Intent.EXTRA_STREAM), started.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("", started.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startsASingleTargetAtOnce() throws Exception {
        addTarget("com.example.mail", "Mail", "image/*");
        Intent chooser = shareIntent(false);
        ResolverActivity activity = Robolectric.buildActivity(ResolverActivity.class, chooser).setup().get();

        // With the gallery row off and only one matching target, setup alone starts it, with no
        // tap and the text unchanged.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.mail", started.getComponent().getPackageName());
        assertEquals(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT),
                started.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewritesTheTextForTwitterAndFacebook() throws Exception {
        addTarget("com.facebook.katana", "Facebook", "text/plain");
        addTarget("com.twitter.android", "Twitter", "text/plain");
        Intent chooser = shareIntent(false);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The send intent is switched to text/plain and its stream removed, so only the two
        // text/plain targets match.
        send.setType("text/plain");
        StringBuilder longText = new StringBuilder();
        // The 16-character phrase is repeated until there are at least 150 characters: 10 times,
        // giving 160.
        while (longText.length() < 150) {
            longText.append("older and older ");
        }
        send.putExtra("twitter_text", longText.toString());
        send.putExtra("app_url", "http://app.example/old");
        send.removeExtra(Intent.EXTRA_STREAM);
        ResolverActivity activity = Robolectric.buildActivity(ResolverActivity.class, chooser).setup().get();

        // With no gallery row, position 0 is Facebook and position 1 is Twitter.
        activity.onClick(activity, 0);
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", facebook.getComponent().getPackageName());
        // Facebook gets only the app URL as its text, and the app_url extra is removed from the
        // started intent.
        assertEquals("http://app.example/old", facebook.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(facebook.getStringExtra("app_url"));

        activity.onClick(activity, 1);
        String tweet = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The URL is 22 characters, so the tweet is the first 113 characters of the text, then "..
        // " and the URL: 138 characters in all.
        assertEquals(longText.substring(0, 135 - "http://app.example/old".length()) + ".. http://app.example/old", tweet);
    }

    @Test
    public void tweetsAnImageWithoutTextAsTheUrl() throws Exception {
        addTarget("com.example.mail", "Mail", "image/*");
        addTarget("com.twitter.android", "Twitter", "image/*");
        Intent chooser = shareIntent(false);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // With both text extras gone, the tweet falls back to the app URL. Twitter is again at
        // position 0, ahead of Mail.
        send.removeExtra("twitter_text");
        send.removeExtra(Intent.EXTRA_TEXT);
        send.putExtra("app_url", "http://app.example/old");
        ResolverActivity activity = Robolectric.buildActivity(ResolverActivity.class, chooser).setup().get();

        activity.onClick(activity, 0);
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.twitter.android", tweet.getComponent().getPackageName());
        assertEquals("http://app.example/old", tweet.getStringExtra(Intent.EXTRA_TEXT));
    }
}
