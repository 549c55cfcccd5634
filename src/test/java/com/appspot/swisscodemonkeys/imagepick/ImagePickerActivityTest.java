/*
 * Follows a photo from the picker's gallery button to the effects editor. The button starts a
 * chooser for a result, and the returned uri is forwarded as a SELECT_PHOTO intent that the
 * manifest resolves to PhotoEffects. When the picker resumes, it shows the photo as its last
 * image, read from the "lastImageUri" default preference. A gallery result without a photo must
 * start nothing.
 */
package com.appspot.swisscodemonkeys.imagepick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.effects.app.EffectsApplication;
import com.appspot.swisscodemonkeys.effects.app.PhotoEffects;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = EffectsApplication.class)
public class ImagePickerActivityTest {

    @Test
    public void aPhotoPickedFromTheGalleryOpensInTheEditor() throws Exception {
        ActivityController<ImagePickerActivity> controller =
                Robolectric.buildActivity(ImagePickerActivity.class).setup();
        ImagePickerActivity picker = controller.get();
        // On a fresh start no last image is stored, so its container begins hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.last_image_container).getVisibility());

        picker.findViewById(R.id.gallery_button).performClick();
        // The gallery request is started for a result and wrapped in a chooser, so the delivered
        // result can be matched to it.
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        File file = new File(picker.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri photo = Uri.fromFile(file);
        // Delivering the file uri as the chosen photo makes the picker start the next screen at
        // once.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent select = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.appspot.swisscodemonkeys.SELECT_PHOTO", select.getAction());
        // Resolving through the package manager checks the manifest's intent filter, not just the
        // action string.
        ResolveInfo target = picker.getPackageManager().resolveActivity(select, 0);
        assertEquals(PhotoEffects.class.getName(), target.activityInfo.name);

        PhotoEffects editor = Robolectric.buildActivity(PhotoEffects.class, select).setup().get();
        // Runs whatever the editor posted to the main looper, so the image view and button reflect
        // the loaded photo.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(editor.findViewById(R.id.top_image));
        assertTrue(editor.findViewById(R.id.action_button).isEnabled());

        // Back in the picker, the photo shows as the last image.
        controller.pause().resume();
        assertEquals(photo.toString(), PreferenceManager.getDefaultSharedPreferences(picker).getString("lastImageUri", ""));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.last_image_container).getVisibility());
    }

    @Test
    public void aGalleryResultWithoutAPhotoOpensNothing() {
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        picker.findViewById(R.id.gallery_button).performClick();
        // Taking the started intent here also empties the queue, so the final check sees only what
        // the two results start.
        Intent pick = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, null);
        // A result with null data and a result whose intent carries no uri must both be ignored
        // without error.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}
