/*
 * Checks loading a stored effect from the history screen into the editor, and deleting it. photo()
 * writes a gradient PNG to the cache directory and is shared with PhotoEffectsTest. The test
 * inserts a record through EffectsDatabase before any activity opens. It then passes the intent
 * that the editor started to SessionHistory, and hands the history's result back to the editor by
 * hand.
 */
package com.appspot.swisscodemonkeys.effects.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import com.appspot.swisscodemonkeys.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = EffectsApplication.class)
public class SessionHistoryTest {

    /**
     * A chain with one effect, so loading it gives a chain of size 1.
     */
    private static final String CHAIN =
            "{\"name\":\"effect list\",\"title\":\"custom\",\"list\":[{\"name\":\"mono\"}]}";

    /** A picked photo in a file, with a colour gradient so every effect changes it. */
    static Uri photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 120; x++) {
                // Red runs from 0 to 238, green from 40 to 129 and blue from 200 to 81, all within
                // 0 to 255.
                bitmap.setPixel(x, y, Color.rgb(2 * x, 40 + y, 200 - x));
            }
        }
        // Every call writes the same file name, so it overwrites the last photo and returns the
        // same URI.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity history) {
        ListView list = (ListView) history.findViewById(R.id.history_list);
        // Measuring and laying out the list at 480 x 800 makes it create its row views. Before
        // that, getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    @Test
    public void historyLoadsAnEntryWithItsImageIntoTheEditorAndDeletesIt() throws Exception {
        String image = photo().toString();
        ByteArrayOutputStream thumb = new ByteArrayOutputStream();
        // Any valid PNG serves as the thumbnail. An 8 x 8 blank bitmap is enough.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, thumb);
        EffectRecord saved = new EffectRecord();
        saved.setTitle("mono");
        saved.setImageUri(image);
        saved.setEffectsJson(CHAIN);
        saved.setThumb(thumb.toByteArray());
        EffectsDatabase database = new EffectsDatabase(RuntimeEnvironment.getApplication());
        database.open();
        // The record is inserted before the history opens, so it is the first row.
        database.insert(saved);
        database.close();

        // The editor, with no photo yet, opens the history from its menu.
        PhotoEffects editor = Robolectric.buildActivity(PhotoEffects.class, new Intent()).setup().get();
        shadowOf(editor).clickMenuItem(R.string.menu_history);
        Intent request = shadowOf(editor).getNextStartedActivity();
        assertEquals(SessionHistory.class.getName(), request.getComponent().getClassName());

        // Tapping the entry's date asks how to load it; "with photo" returns effects and image.
        SessionHistory history = Robolectric.buildActivity(SessionHistory.class, request).setup().get();
        row(history).findViewById(R.id.date_label).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(history.isFinishing());
        assertEquals("Effect loaded", ShadowToast.getTextOfLatestToast());
        // The history's result intent is passed back to the editor by hand, as the system would on
        // return.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        idle();
        assertEquals(image, editor.controller.getModel().getImagePath());
        assertEquals(1, editor.controller.getModel().getEffectChain().size());
        assertTrue(editor.actionButton.isEnabled());

        // The delete button asks first, then removes the entry and shows the empty text.
        ActivityController<SessionHistory> again = Robolectric.buildActivity(SessionHistory.class).setup();
        row(again.get()).findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.empty_view).getVisibility());
        database.open();
        // The database is reopened to confirm that the delete removed the row, not only the list
        // item.
        assertEquals(0, database.queryAll().getCount());
        database.close();
    }
}
