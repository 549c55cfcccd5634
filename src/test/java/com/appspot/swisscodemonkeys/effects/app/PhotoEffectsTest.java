/*
 * Checks the photo effects editor in PhotoEffects with a generated photo. It covers adding effects
 * from groups, moving and removing them with undo and redo, rendering to the database and
 * MediaStore, picking a new photo, the title size and the shake detector. The helpers drive views
 * through clicks and idle the main looper after each one, so posted work has run before the next
 * step or assert.
 */
package com.appspot.swisscodemonkeys.effects.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;
import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.effects.EffectView;
import com.appspot.swisscodemonkeys.effects.EffectsController;
import com.appspot.swisscodemonkeys.image.effects.Effect;
import java.util.List;
import mediastore.MediaStoreProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = EffectsApplication.class)
public class PhotoEffectsTest {

    /**
     * Starts the editor with the photo URI in the "uri" extra and idles so the posted loading has
     * run.
     */
    static PhotoEffects open(Uri uri) {
        Intent intent = new Intent("com.appspot.swisscodemonkeys.SELECT_PHOTO").putExtra("uri", uri);
        PhotoEffects activity = Robolectric.buildActivity(PhotoEffects.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void select(EffectView view, int position) {
        view.getImageList().setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the "+" item of the chain, picks the group and taps its effect at the position. */
    private static void addEffect(EffectsController controller, int group, int position) {
        EffectView view = controller.getEditorView();
        AdapterView<?> list = (AdapterView<?>) view.getImageList().asView();
        // back_button first returns the view to the chain list, so the "+" item can be tapped from
        // whatever state the view is in.
        click(view, R.id.back_button);
        // Chain entries sit at positions 1 to size, so "+" is at size + 1. That is position 1 for
        // an empty chain and 2 with one effect.
        int plus = controller.getModel().getEffectChain().size() + 1;
        list.performItemClick(null, plus, plus);
        ((Spinner) view.findViewById(R.id.spinner)).setSelection(group);
        // Idling after the spinner change refills the list with that group's effects before the
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<?> chain(EffectsController controller) {
        return controller.getModel().getEffectChain().getEffects();
    }

    @Test
    public void effectsAddedFromGroupsWithSlidersEditTheChain() throws Exception {
        PhotoEffects activity = open(SessionHistoryTest.photo());
        EffectsController controller = activity.controller;
        EffectView view = controller.getEditorView();
        assertTrue(activity.actionButton.isEnabled());

        // Blur, of the second group; its first slider changes the picture.
        addEffect(controller, 1, 2);
        Effect first = (Effect) chain(controller).get(0);
        // A copy is kept so the comparison below still sees the old pixels, even if the model's
        // bitmap is drawn over.
        Bitmap before = controller.getModel().getSecondaryImage().copy(Bitmap.Config.ARGB_8888, false);
        ViewGroup parameters = (ViewGroup) view.findViewById(R.id.parameter_container);
        SeekBar slider = (SeekBar) parameters.getChildAt(0).findViewById(R.id.parameter_seek_bar);
        // The progress is moved to the other side of 500, so the value always changes.
        slider.setProgress(slider.getProgress() > 500 ? 100 : 900);
        // setProgress doesn't report the end of a drag, so the listener's onStopTrackingTouch is
        // called by hand.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertFalse(before.sameAs(controller.getModel().getSecondaryImage()));
        click(view, R.id.confirm_button);
        assertEquals(1, chain(controller).size());

        // Cancel drops the added effect again; confirm keeps a second one.
        addEffect(controller, 3, 0);
        click(view, R.id.cancel_button);
        assertEquals(1, chain(controller).size());
        addEffect(controller, 3, 2);
        click(view, R.id.confirm_button);
        Effect second = (Effect) chain(controller).get(1);

        // Move the second effect back, undo and redo the move, then remove it.
        click(view, R.id.back_button);
        // Position 2 is the second effect, and moving it backward puts it at index 0.
        select(view, 2);
        click(view, R.id.backward_button);
        assertSame(second, chain(controller).get(0));
        click(view, R.id.undo_button);
        assertSame(first, chain(controller).get(0));
        click(view, R.id.redo_button);
        assertSame(second, chain(controller).get(0));
        // After the redo the second effect is at position 1, so removing it leaves only the first.
        select(view, 1);
        click(view, R.id.remove_button);
        assertEquals(1, chain(controller).size());
        assertSame(first, chain(controller).get(0));
        click(view, R.id.undo_button);
        assertEquals(2, chain(controller).size());
    }

    @Test
    public void renderSavesTheImageAndAddsAHistoryRow() throws Exception {
        // A MediaStore provider is registered under the "media" authority, so saving the rendered
        // image has a target. The last query counts the row it gets.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        PhotoEffects activity = open(SessionHistoryTest.photo());
        addEffect(activity.controller, 3, 0);
        click(activity.controller.getEditorView(), R.id.confirm_button);

        // Rendering finishes off the test's thread. The loop requeries up to 200 times, 50 ms
        // apart, until the history row appears.
        activity.actionButton.performClick();
        EffectsDatabase database = new EffectsDatabase(activity);
        database.open();
        Cursor rows = database.queryAll();
        for (int i = 0; i < 200 && rows.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            rows.requery();
        }
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        EffectRecord record = EffectsDatabase.fromCursor(rows);
        // The stored effects JSON must equal the controller's current serialisation of the chain.
        assertEquals(activity.controller.serializeChain(), record.getEffectsJson());
        assertNotNull(record.getThumb());
        rows.close();
        database.close();
        Cursor saved = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertEquals(1, saved.getCount());
        saved.close();
    }

    @Test
    public void aNewPhotoKeepsOrClearsTheEffectsAsAnswered() throws Exception {
        PhotoEffects activity = open(SessionHistoryTest.photo());
        addEffect(activity.controller, 3, 0);
        click(activity.controller.getEditorView(), R.id.confirm_button);
        // The positive round runs first and keeps the one effect, so the negative round still has
        // an effect to clear.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Adding the button's value as a query makes each picked URI distinct, so the path
            // check tells the two rounds apart.
            Uri other = Uri.parse(SessionHistoryTest.photo() + "?" + button);
            shadowOf(activity).clickMenuItem(R.string.menu_new_photo);
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            // Returning the pick brings up the dialog that asks whether to keep the effects.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(other));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(other.toString(), activity.controller.getModel().getImagePath());
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? 1 : 0, chain(activity.controller).size());
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theEffectTitleIsElevenScaledPixelsHigh() throws Exception {
        PhotoEffects activity = open(SessionHistoryTest.photo());
        TextSwitcher title = (TextSwitcher) activity.findViewById(R.id.title_switcher);
        // 11 sp in pixels is 11 x scaledDensity. At xhdpi with the default font scale that is 22
        // px, and a tolerance of 0.01 is allowed.
        assertEquals(11 * activity.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) title.getCurrentView()).getTextSize(), 0.01f);
    }

    @Test
    public void aStartedShakeDetectorListensToTheAccelerometer() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added first, so start() has a sensor to register the detector on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShakeDetector detector = new ShakeDetector(context);
        detector.start();
        assertTrue(shadowOf(sensors).hasListener(detector));
    }
}
