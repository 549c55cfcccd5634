/*
 * Launches one activity of the app under test inside Robolectric and reports what it shows. The
 * Runner can swap in the Application named by a system property before the environment is built.
 * The single test resolves the activity, builds its intent from properties, registers the media
 * provider and builds the activity. It then runs the main looper for a set time, prints the view
 * tree and saves a PNG of the window.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import mediastore.MediaStoreProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts one program under Robolectric, the host here.
 *
 * <p>System properties: start.app (Application class; default the manifest's), start.activity (default
 * the launcher), start.action, start.extras ("key=value;key=value"), start.image (an image file, passed as
 * start.imageAs says: "stream" = EXTRA_STREAM, "data" = the intent's data, or an extra name such as "uri"),
 * start.seconds (how long the looper runs, default 3). Prints the view tree and writes
 * target/start-&lt;activity&gt;.png.
 */
@RunWith(Start.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Takes the Application named by start.app in place of the manifest's. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Config buildGlobalConfig() {
            // Starts from the normal global config, so only the application class is overridden;
            // with start.app empty, that config is returned unchanged.
            Config config = super.buildGlobalConfig();
            String app = System.getProperty("start.app", "");
            if (app.isEmpty()) {
                return config;
            }
            try {
                // Class.forName with initialize false only loads the class and runs none of its
                // static code. The cast to an Application subclass is unchecked, hence the
                // suppression.
                Class<? extends Application> cls = (Class<? extends Application>)
                        Class.forName(app, false, Start.class.getClassLoader());
                return new Config.Builder(config).setApplication(cls).build();
            } catch (ClassNotFoundException e) {
                // An unknown name becomes an IllegalArgumentException that names the missing
                // class.
                throw new IllegalArgumentException("no application " + app, e);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The action defaults to MAIN. The component is set explicitly below, so the action
        // matters only to the activity that reads it.
        Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
        String activity = System.getProperty("start.activity", "");
        if (activity.isEmpty()) {
            // Without start.activity, the package is queried for a MAIN/LAUNCHER activity and the
            // first match is used; an empty result throws IndexOutOfBoundsException.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            activity = found.get(0).activityInfo.name;
        }
        intent.setClassName(app, activity);
        // Each pair becomes a string extra, split at the first '=' so values may themselves
        // contain '='. Pieces without '=' or with an empty key (eq 0) are skipped, including the
        // single empty piece the default gives. For example, "a=1;b=x=y" adds a="1" and b="x=y".
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String image = System.getProperty("start.image", "");
        if (!image.isEmpty()) {
            // The absolute path keeps the file URI independent of the working directory.
            Uri uri = Uri.fromFile(new File(image).getAbsoluteFile());
            String as = System.getProperty("start.imageAs", "stream");
            if (as.equals("stream")) {
                intent.putExtra(Intent.EXTRA_STREAM, uri).setType("image/*");
            } else if (as.equals("data")) {
                intent.setData(uri);
            } else {
                // Any other value is used as the extra's key, with the URI as a string;
                // start.imageAs=uri puts the file URI text under "uri".
                intent.putExtra(as, uri.toString());
            }
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The activity name must be a fully qualified class name for Class.forName; setup() then
        // drives the lifecycle to resumed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(activity).asSubclass(Activity.class), intent).setup();
        // The duration is read in seconds as a double and converted to milliseconds, so 1.5 gives
        // 1500 ms. The loop idles every 50 ms until then and runs at least once, even for 0.
        long end = System.currentTimeMillis()
                + (long) (1000 * Double.parseDouble(System.getProperty("start.seconds", "3")));
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        // A last idle runs tasks that were posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();

        // controller.get() is the activity that was built, even if it finished or started another;
        // only the first intent it started is printed.
        Activity shown = controller.get();
        System.out.println("activity " + shown.getClass().getName()
                + (shown.isFinishing() ? " (finishing)" : ""));
        Intent started = shadowOf(shown).getNextStartedActivity();
        if (started != null) {
            System.out.println("started " + started);
        }
        View root = shown.getWindow().getDecorView();
        print(root, "");
        // Math.max(1, ...) avoids the exception createBitmap throws for a zero width or height
        // when the decor view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist for the stream to open.
        File png = new File("target/start-" + shown.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + png.getPath());
    }

    /**
     * Prints one line per view, indented two spaces per level: the class, then the resource entry
     * name or hex id, quoted text, and gone, invisible or disabled flags. It then recurses into
     * the children in order.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry, such as generated ones, make getResourceEntryName
                // throw, so the hex id is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE
                ? " gone" : " invisible");
        line.append(view.isEnabled() ? "" : " disabled");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
