/*
 * Drives the two effect screens under Robolectric with native graphics. A picture goes in through
 * ImagePassingActivity's static pending image, the screen is built, and the test checks what the
 * screen hands back the same way. The first test moves a slider on the single-effect screen and
 * expects the changed result, not the input, to come back. The second picks from the effect list
 * and expects the result of the effect screen to be what apply returns. Each test passes an image
 * before building its activity, because the screen reads it during setup.
 */
package com.appspot.swisscodemonkeys.effects.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.effects.app.EffectsApplication;
import com.appspot.swisscodemonkeys.image.ImagePassingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = EffectsApplication.class)
public class EffectScreensTest {

    /**
     * A 60x40 gradient whose channels all stay inside 0..255: red 4x reaches 236, green 30 + 5y
     * reaches 225, and blue 200 − 3x falls to 23. No two columns or rows look alike, so effects
     * have something to change.
     */
    private static Bitmap image() {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 60; x++) {
                bitmap.setPixel(x, y, Color.rgb(4 * x, 30 + 5 * y, 200 - 3 * x));
            }
        }
        return bitmap;
    }

    @Test
    public void imageEffectActivityReturnsTheImageChangedWithItsSliders() throws Exception {
        Bitmap input = image();
        ImagePassingActivity.passImage(input, false);
        Intent intent = new Intent().putExtra("effectName", "vignette");
        ImageEffectActivity activity = Robolectric.buildActivity(ImageEffectActivity.class, intent).setup().get();
        ModifyEffectView view = (ModifyEffectView) activity.findViewById(R.id.modify_view);
        // Copied because the view may redraw into the same bitmap, which would make the later
        // comparison against it always match.
        Bitmap preset = view.getResultBitmap().copy(Bitmap.Config.ARGB_8888, false);

        ViewGroup sliders = (ViewGroup) view.findViewById(R.id.sliders);
        // The first child of the sliders group is a row whose second child is the SeekBar; a
        // different row layout breaks these casts.
        SeekBar slider = (SeekBar) ((ViewGroup) sliders.getChildAt(0)).getChildAt(1);
        // Jumping to 10 or 90, whichever is farther from the current position, makes sure the
        // progress really changes.
        slider.setProgress(slider.getProgress() > 50 ? 10 : 90);
        // The slider applies its change 100 ms after the last move.
        for (int i = 0; i < 200 && preset.sameAs(view.getResultBitmap()); i++) {
            Thread.sleep(25);
            // The sleep lets the delay pass in real time, and idling then runs whatever the main
            // looper has due; 200 rounds of 25 ms allow about five seconds before the assertion
            // below fails.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(preset.sameAs(view.getResultBitmap()));

        activity.findViewById(R.id.done_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Done must leave the shown result as the pending image for the caller, and that result
        // must differ from the input.
        Bitmap result = ImagePassingActivity.takePendingImage();
        assertTrue(result.sameAs(view.getResultBitmap()));
        assertFalse(result.sameAs(input));
    }

    @Test
    public void editImageActivityAppliesTheChosenEffectOfItsList() {
        Bitmap input = image();
        ImagePassingActivity.passImage(input, false);
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.effect_list);
        // An empty list would leave nothing at position 0 for the click below.
        assertTrue(list.getAdapter().getCount() > 0);

        // Choosing an effect opens it with its sliders on the image.
        list.performItemClick(null, 0, 0);
        // The item click must start ImageEffectActivity with an effect name and hand it the same
        // input picture as the pending image.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEffectActivity.class.getName(), edit.getComponent().getClassName());
        assertNotNull(edit.getStringExtra("effectName"));
        assertTrue(input.sameAs(ImagePassingActivity.takePendingImage()));

        // Its result becomes the image that apply returns.
        Bitmap changed = image();
        changed.setPixel(0, 0, Color.WHITE);
        // Stands for the effect screen's answer: a pending image one pixel different from the
        // input, passed before the result is delivered so the editor can pick it up when it
        // handles the result.
        ImagePassingActivity.passImage(changed, false);
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        activity.findViewById(R.id.apply_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Apply hands back the changed image, which shows the editor kept the effect screen's
        // result rather than its own input.
        assertTrue(changed.sameAs(ImagePassingActivity.takePendingImage()));
    }
}
