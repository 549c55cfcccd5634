/*
 * Checks UrlFetcher against a LocalServer that serves a temporary directory holding one generated
 * PNG. setUp writes the image and starts the server before init. fetch() then polls, idling the
 * main looper, until the callback has run. Both tests also require the result to arrive on the
 * main thread.
 */
package cmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import localserver.LocalServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UrlFetcherTest {
  private HttpServer server;

  @Before
  public void setUp() throws Exception {
    File dir = Files.createTempDirectory("cmn").toFile();
    BufferedImage image = new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB);
    // The 6 x 4 image is black except for one red pixel at (1, 2), which the decode test looks
    // for.
    image.setRGB(1, 2, 0xFF0000);
    ImageIO.write(image, "png", new File(dir, "red.png"));
    server = LocalServer.start(0, dir);
    UrlFetcher.init(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  /** Fetches and waits for the callback, returning {result, thread it came on}. */
  private Object[] fetch(String path) throws InterruptedException {
    // result[1] serves as the done flag because result[0] is legitimately null when the file is
    // missing.
    final Object[] result = new Object[2];
    UrlFetcher.fetch(null, LocalServer.baseUrl(server) + path, 0, new ResultCallback() {
      @Override
      public void onResult(Object value) {
        result[0] = value;
        result[1] = Thread.currentThread();
      }
    });
    // Up to 500 rounds of 10 ms, about 5 s. Each round idles the main looper so a callback posted
    // there can run.
    for (int i = 0; i < 500 && result[1] == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(Looper.getMainLooper().getThread(), result[1]);
    return result;
  }

  @Test
  public void fetchesAndDecodesOnTheMainThread() throws Exception {
    Bitmap bitmap = (Bitmap) fetch("/files/red.png")[0];
    assertEquals(6, bitmap.getWidth());
    assertEquals(4, bitmap.getHeight());
    assertEquals(0xFFFF0000, bitmap.getPixel(1, 2));
    // Pixels that were never set decode as opaque black.
    assertEquals(0xFF000000, bitmap.getPixel(0, 0));
  }

  @Test
  public void missingImageGivesNull() throws Exception {
    assertNull(fetch("/files/missing.png")[0]);
  }
}
