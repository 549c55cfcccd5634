/*
 * Encodes two solid frames, red then blue, into memory and checks that the bytes form a GIF that
 * the platform decoder reads back as its first frame.
 */
package com.appspot.swisscodemonkeys.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEncoderTest {

    @Test
    public void writesAGifThatDecodes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        // Each encoder step reports success as a boolean, so each one is asserted.
        assertTrue(encoder.start(out));
        encoder.resetDelay();
        encoder.setLoopForever();
        encoder.disableTransparency();
        encoder.setHighQuality();
        Bitmap frame = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        assertTrue(encoder.addFrame(frame));
        frame.eraseColor(Color.BLUE);
        assertTrue(encoder.addFrame(frame));
        assertTrue(encoder.finish());

        byte[] gif = out.toByteArray();
        // A GIF starts with the six-byte signature and version "GIF89a" and ends with the trailer
        // byte 0x3b; both show that finish closed the stream.
        assertEquals("GIF89a", new String(gif, 0, 6));
        assertEquals(0x3b, gif[gif.length - 1]);
        // Decoding yields the first frame, so the centre pixel of the 16x12 frame, at (8, 6), must
        // still be mostly red after palette reduction.
        Bitmap first = BitmapFactory.decodeByteArray(gif, 0, gif.length);
        assertEquals(16, first.getWidth());
        int pixel = first.getPixel(8, 6);
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 50);
    }
}
