package com.appspot.swisscodemonkeys.resourceconstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import com.appspot.old.R;
import com.appspot.swisscodemonkeys.resources.Drawables;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numeric ids that the code names keep their values in the built resource table. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

    @Test
    public void fixedIdsNameTheBuiltResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Share with", context.getString(Ids.itemTitleId));
        assertEquals(R.string.save_to_gallery, Ids.itemRootId);
        View list = LayoutInflater.from(context).inflate(Layouts.listItemLayout, null);
        assertNotNull(list.findViewById(R.id.listContainer));
        View row = LayoutInflater.from(context).inflate(Layouts.gridItemLayout, null);
        assertNotNull(row.findViewById(R.id.iconView));
        assertEquals("placeholder_image", context.getResources().getResourceEntryName(Drawables.placeholderImage));
        assertNotNull(context.getDrawable(Drawables.frameBackground));
    }
}
