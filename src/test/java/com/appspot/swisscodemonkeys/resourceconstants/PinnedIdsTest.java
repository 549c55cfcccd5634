package com.appspot.swisscodemonkeys.resourceconstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import com.appspot.swisscodemonkeys.resources.Drawables;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The numeric ids that the code names keep their values in the built resource table (the chooser's
 * layouts and gallery row are checked by the chooser's test).
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

    @Test
    public void fixedIdsNameTheBuiltResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Share with", context.getString(Ids.itemTitleId));
        assertEquals("placeholder_image", context.getResources().getResourceEntryName(Drawables.placeholderImage));
        assertNotNull(context.getDrawable(Drawables.frameBackground));
    }
}
