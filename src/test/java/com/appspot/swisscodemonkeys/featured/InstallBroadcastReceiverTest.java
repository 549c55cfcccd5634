/*
 * Feeds package broadcasts for one package straight to the receiver and checks the keys it keeps
 * in the "promo" preferences. An earlier click stored under "click.<package>" is copied to
 * "installed.<package>" on a first install, and removed again when the package goes.
 */
package com.appspot.swisscodemonkeys.featured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's package receiver hands first installs and removals to the install tracker. */
@RunWith(RobolectricTestRunner.class)
public class InstallBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void receive(String action, boolean replacing) {
        Intent intent = new Intent(action, Uri.parse("package:com.example.game"))
                .putExtra(Intent.EXTRA_REPLACING, replacing);
        // Checks that the manifest really routes this intent to the receiver before calling
        // onReceive by hand, since the direct call alone would pass even without the declaration.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(intent, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(InstallBroadcastReceiver.class.getName())));
        new InstallBroadcastReceiver().onReceive(app, intent);
    }

    @Test
    public void installOfAClickedPackageIsRecordedAndItsRemovalDropsIt() {
        SharedPreferences promo = app.getSharedPreferences("promo", Context.MODE_PRIVATE);
        promo.edit().putString("click.com.example.game", "banner").commit();

        // An add with EXTRA_REPLACING set to true is an update rather than a first install, so
        // nothing is recorded.
        receive(Intent.ACTION_PACKAGE_ADDED, true);
        assertNull(promo.getString("installed.com.example.game", null));
        receive(Intent.ACTION_PACKAGE_ADDED, false);
        // The install record carries the click's value, "banner".
        assertEquals("banner", promo.getString("installed.com.example.game", null));
        receive(Intent.ACTION_PACKAGE_REMOVED, false);
        assertNull(promo.getString("installed.com.example.game", null));
    }
}
