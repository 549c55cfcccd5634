/*
 * Stand-in for the AppBrain SDK's offerwall screen (com.appbrain.AppBrainActivity): a plain screen naming
 * the placement it was opened for. No offers are fetched.
 */
package com.appbrain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class AppBrainActivity extends Activity {

    /** Opens the offerwall screen for the placement. */
    public static void open(Activity activity, String placement) {
        activity.startActivity(new Intent(activity, AppBrainActivity.class).putExtra("placement", placement));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(String.valueOf(getIntent().getStringExtra("placement")));
        setContentView(text);
    }
}
