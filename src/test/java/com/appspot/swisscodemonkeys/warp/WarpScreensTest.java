/*
 * Checks the animation, apply-template and overlay screens. Each test starts from the male
 * example, which setUp loads into the shared session through MakeMeOldTest.loadExample after
 * registering the media provider. Results are polled with the shared await helper. awaitChooser
 * reads the first started activity and unwraps the chooser's inner intent.
 */
package com.appspot.swisscodemonkeys.warp;

import static com.appspot.swisscodemonkeys.old.MakeMeOldTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageView;
import chooser.ResolverActivity;
import com.appspot.swisscodemonkeys.old.MakeMeOldTest;
import com.appspot.swisscodemonkeys.warp.filter.FaceFeature;
import com.appspot.swisscodemonkeys.warp.filter.FeatureInstance;
import java.io.File;
import java.io.InputStream;
import mediastore.MediaStoreProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The animation, apply-template and overlay screens on a face loaded into the session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WarpScreensTest {
    private BaseApplication app;
    private WarpProcessor session;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        session = app.getSession();
        MakeMeOldTest.loadExample(app);
    }

    /**
     * Takes the first started activity of any class and only then asserts that it is the chooser,
     * so any other start fails the test instead of being skipped. The found[0] != null test stops
     * later polls from consuming more intents.
     */
    private static Intent awaitChooser(Activity from) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> found[0] != null || (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(ResolverActivity.class.getName(), found[0].getComponent().getClassName());
        return found[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void animationExportsAGifAndSharesIt() throws Exception {
        // Loads the old.warp asset into the session before the animation screen is built.
        session.loadWarp(app.getAssets(), "old.warp");
        AnimationActivity animation = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        animation.findViewById(ViewIds.shareButton).performClick();

        // The share goes through the chooser; the wrapped intent's EXTRA_STREAM URI is opened
        // through the content resolver.
        Intent send = awaitChooser(animation);
        assertEquals("image/gif", send.getType());
        // Reads exactly six bytes, the length of a GIF signature and version, and expects them to
        // be GIF89a in ASCII.
        byte[] header = new byte[6];
        try (InputStream in = app.getContentResolver().openInputStream(
                (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(6, in.read(header));
        }
        assertEquals("GIF89a", new String(header, "US-ASCII"));
    }

    @Test
    public void gifThatCannotBeWrittenIsReportedAndNotShared() throws Exception {
        // A file stands where the GIF's folder goes, so the picture can't be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Warp").createNewFile());
        // With the folder path taken by a plain file, the share must end in the error toast and
        // start no activity.
        AnimationActivity animation = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        animation.findViewById(ViewIds.shareButton).performClick();

        await(() -> "there was an error while saving".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(animation).getNextStartedActivity());
    }

    @Test
    public void applyTemplateShowsTheImageAndApplySavesAndShares() throws Exception {
        ApplyTemplateActivity template = Robolectric.buildActivity(ApplyTemplateActivity.class).setup().get();
        ImageView image = template.findViewById(ViewIds.image);
        // Waits for both the image and the template adapter, which arrive from background loading,
        // before pressing Apply.
        await(() -> image.getDrawable() != null && template.templateAdapter != null);
        template.findViewById(ViewIds.applyButton).performClick();

        assertEquals("image/jpeg", awaitChooser(template).getType());
        // Apply leaves exactly one file in the gallery dir and shares a JPEG.
        assertEquals(1, new java.io.File(app.getDirs().getGalleryDir()).list().length);
    }

    @Test
    public void overlayPickedFromTheStripIsPlacedAndAppliedOnDone() throws Exception {
        OverlayActivity overlay = Robolectric.buildActivity(OverlayActivity.class).setup().get();
        Gallery strip = overlay.findViewById(ViewIds.gallery);
        // The strip offers four overlays; calling the click listener for item 0 leaves a selected
        // element in the marker view.
        assertEquals(4, strip.getAdapter().getCount());
        strip.getOnItemClickListener().onItemClick(strip, null, 0, 0);
        assertNotNull(overlay.moveMarkerView.getSelectedElement());
        // The chin (160 x 80), once drawn, is dragged by a point 32 px below its centre.
        MoveMarkerView view = overlay.moveMarkerView;
        WarpElement chin = view.getSelectedElement();
        // The view is drawn onto a bitmap that is then discarded, purely for the drawing's effect
        // on the view before any touch.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        Bitmap image = session.getBitmap();
        // Uses the same centred-fit mapping as the marker test, but with the session bitmap's own
        // size. The +32 moves the touch point down in image pixels, before scaling.
        float zoom = Math.min(view.getWidth() / (float) image.getWidth(), view.getHeight() / (float) image.getHeight());
        float x = (view.getWidth() - zoom * image.getWidth()) / 2 + zoom * chin.getPosition()[0];
        float y = (view.getHeight() - zoom * image.getHeight()) / 2 + zoom * (chin.getPosition()[1] + 32);
        float chinX = chin.getPosition()[0];
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 20, y, 0));
        // Checked after MOVE, with no UP: the element already follows the finger, and 20 view
        // pixels equal 20 / zoom image pixels.
        assertEquals(chinX + 20 / zoom, chin.getPosition()[0], 0.5f);

        // Apply is wired to cancelButton (labelled Done), reset to doneButton (labelled Reset).
        overlay.findViewById(ViewIds.cancelButton).performClick();
        // After apply, the screen finishes and the session's effects hold exactly one overlay, the
        // chin.
        assertTrue(overlay.isFinishing());
        assertEquals(1, session.getEffects().getOverlays().size());
        assertEquals(FaceFeature.CHIN, ((FeatureInstance) session.getEffects().getOverlays().get(0)).getType());
    }
}
