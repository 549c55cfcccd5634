package cmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {
  @Test
  public void storesTheReferrerTheStoreBroadcasts() {
    Application app = RuntimeEnvironment.getApplication();
    assertNull(ReferrerReceiver.getReferrer(PreferenceManager.getDefaultSharedPreferences(app)));
    app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
        .setPackage(app.getPackageName()).putExtra("referrer", "utm_source=a&utm_campaign=b"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("utm_source=a&utm_campaign=b",
        ReferrerReceiver.getReferrer(PreferenceManager.getDefaultSharedPreferences(app)));
  }
}
