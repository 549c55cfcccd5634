/*
 * Rewrites an install referrer that contains no "utm" text into UTM form before the analytics
 * receiver handles it, so non-campaign referrers still carry source, medium and campaign.
 */
package ads;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.analytics.AnalyticsReceiver;

public class FixedAnalyticsReceiver extends AnalyticsReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //converts non-UTM referrers into some dummy UTM values

        String referrer = intent.getStringExtra("referrer");
        if(referrer != null && !referrer.contains("utm")) {
            //not something created for analytics
            Intent fixedInt = new Intent(intent);

            // For example, referrer "abc" becomes
            // utm_source=other&utm_medium=abc&utm_campaign=abc.
            String fixedReferrer = "utm_source=other&utm_medium="+referrer+"&utm_campaign="+referrer;
            fixedInt.putExtra("referrer", fixedReferrer);

            intent = fixedInt;
        }

        super.onReceive(context, intent);
    }
}
