/*
 * Opens the Preferences screen and commits image_size values directly to the default shared
 * preferences. It checks that medium shows no toast and large shows the large-image warning.
 */
package com.appspot.swisscodemonkeys.effects.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.appspot.swisscodemonkeys.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = EffectsApplication.class)
public class PreferencesTest {

    @Test
    public void preferencesWarnWhenTheLargeImageSizeIsChosen() {
        Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(preferences);
        // The null check after medium also shows that opening the screen posts no toast. The
        // warning is read right after the large commit, with no idling.
        shared.edit().putString("image_size", "medium").commit();
        assertNull(ShadowToast.getTextOfLatestToast());
        shared.edit().putString("image_size", "large").commit();
        assertEquals(preferences.getString(R.string.large_image_warning), ShadowToast.getTextOfLatestToast());
    }
}
