package com.appspot.swisscodemonkeys.image;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an animated GIF frame by frame: start, then addFrame for each frame, then finish. The
 * first frame also writes the screen descriptor, global color table and loop extension.
 */
public final class GifEncoder
{

    /* frame width in pixels // */
    private int width;
    /* frame height in pixels // */
    private int height;

    /* transparent color, -1 if none // */
    private int transparentColor = 0;
    /* index of the transparent color in the color table // */
    private int transparentIndex;

    /* 0 = loop forever // -1 = single frame // */
    private int repeat = -1;

    /* frame display time in 1/100 sec // */
    private int delay = 0;
    private boolean started = false; /* ready to output frames // */

    /* output stream on which the encoded image data is written // */
    private OutputStream out;
    /* current frame // */
    private Bitmap image;
    /* current frame as byte array // */
    private byte[] pixelBytes;
    /* current frame as index into color table // */
    private byte[] indexedPixels;
    /* number of bit planes for color table // */
    private int colorDepth;
    /* RGB color lookup table // */
    private byte[] colorTable;
    /* flags which of the colors are indeed used // */
    private boolean[] usedColors = new boolean[256];
    /**
     * The size field encodes 2^(paletteBits+1) entries, so 7 means 256 entries, matching the
     * 768-byte table.
     */
    private int paletteBits = 7; // number of bits minus 1
    /* disposal code (-1 = use default) // */
    private int disposal = -1;
    private boolean closeOnFinish = false; /* close stream when finished // */
    private boolean firstFrame = true;
    private boolean sizeSet = false;  /* if false, get size from first frame // */
    private int quality = 10;

    /* Write 16-bit value to output stream, LSB first // */
    private void writeShort(int value) throws IOException
    {
        // GIF stores 16-bit fields low byte first, so 300 is written as 0x2C, then 0x01.
        out.write(value & 0xff);
        out.write(value >> 8 & 0xff);
    }

    /* Write string to output stream. // */
    private void writeString(String s) throws IOException
    {
        for (int i = 0; i < s.length(); i++)
        {
            // Each char is cut to its low byte, so only ASCII text such as the header comes
            // through intact.
            out.write((byte) s.charAt(i));
        }
    }

    /* Writes color table. // */
    private void writeColorTable() throws IOException
    {
        out.write(colorTable, 0, colorTable.length);
        // pad the table to the mandatory size.
        int n = (3 * 256) - colorTable.length;
        for (int i = 0; i < n; i++)
        {
            out.write(0);
        }
    }

    /** Sets the frame delay to 10/100 sec. */
    public final void resetDelay()
    {
        // Units are hundredths of a second, so 10 means 0.1 s per frame.
        delay = Math.round(10.0f);
    }

    /**
     * Adds next GIF frame. The frame is quantized, encoded and written to the output stream.
     * 
     * @param im Bitmap containing frame to write.
     * @return true if successful.
     */
    public final boolean addFrame(Bitmap im)
    {
        // Frames are refused before start() succeeds and after finish().
        if ((im == null) || !started)
        {
            return false;
        }
        boolean ok = true;
        try
        {
            // use first frame's size
            if (!sizeSet)
            {
                int w = im.getWidth();
                int h = im.getHeight();
                // Only the first frame fixes the canvas size; non-positive dimensions fall back to
                // 320x240.
                if (!started || firstFrame)
                { // set size
                    width = w;
                    height = h;
                    if (width <= 0)
                    {
                        width = 320;
                    }
                    if (height <= 0)
                    {
                        height = 240;
                    }
                    sizeSet = true;
                }
            }
            image = im;
            // resample to target size.
            int w = image.getWidth();
            int h = image.getHeight();
            // Later frames of another size are scaled to the first frame's size, since every frame
            // is written at width x height.
            if (w != width || h != height)
            {
                image = Bitmap.createScaledBitmap(image, width, height, true);
                w = width;
                h = height;
            }
            int[] pixels = BitmapPool.getInstance().obtainIntArray(w * h);
            image.getPixels(pixels, 0, w, 0, 0, w, h);
            // convert to byte array
            pixelBytes = new byte[w * h * 3];
            // pixelBytes holds 3 bytes per pixel, in blue, green, red order.
            for (int i = 0, count = 0; i < w * h; i++)
            {
                int pixel = pixels[i];
                pixelBytes[count++] = (byte) (pixel & 0xFF);
                pixelBytes[count++] = (byte) ((pixel >> 8) & 0xFF);
                pixelBytes[count++] = (byte) ((pixel >> 16) & 0xFF);
            }
            int[] palette = ColorQuantizer.quantize(pixels);
            // convert new color array back to byte array
            indexedPixels = new byte[pixelBytes.length / 3];
            colorTable = new byte[768]; // bytes
            // Only palette.length entries are filled; the rest of the 768 bytes stay zero and are
            // written as black padding.
            for (int i = 0, count = 0; i < palette.length; i++)
            {
                colorTable[count++] = (byte) ((palette[i] >> 16) & 0xFF);
                colorTable[count++] = (byte) ((palette[i] >> 8) & 0xFF);
                colorTable[count++] = (byte) (palette[i] & 0xFF);
            }
            for (int i = 0; i < colorTable.length; i += 3)
            {
                usedColors[i / 3] = false;
            }
            for (int i = 0; i < indexedPixels.length; i++)
            {
                int index = pixels[i];
                usedColors[index] = true;
                indexedPixels[i] = (byte) index;
            }
            pixelBytes = null;
            colorDepth = 8;
            paletteBits = 7;
            // get closest match to transparent color if specified
            if (transparentColor != -1)
            {
                // Picks the used entry with the smallest squared RGB distance; the largest
                // possible distance, 3*255^2 = 195075, stays below the starting dmin of 256^3.
                int rgb = transparentColor;
                int index = 0;
                if (colorTable == null)
                {
                    index = -1;
                }
                else
                {
                    int r = Color.red(rgb);
                    int g = Color.green(rgb);
                    int b = Color.blue(rgb);
                    int minpos = 0;
                    int dmin = 256 * 256 * 256;
                    int len = colorTable.length;
                    for (int i = 0; i < len; )
                    {
                        int dr = r - (colorTable[i++] & 0xff);
                        int dg = g - (colorTable[i++] & 0xff);
                        int db = b - (colorTable[i++] & 0xff);
                        int d = (dr * dr) + (dg * dg) + (db * db);
                        // i has already moved past the triple, so (i - 1) / 3 is the entry just
                        // read: i = 6 gives entry 1.
                        int ii = ((i - 1) / 3);
                        if (usedColors[ii] && (d < dmin))
                        {
                            dmin = d;
                            minpos = ii;
                        }
                    }
                    index = minpos;
                }
                transparentIndex = index;
            }
            // The screen descriptor and global table are written once; later frames each carry a
            // local table.
            if (firstFrame)
            {
                writeShort(width);
                writeShort(height);
                // 0x80 | 0x70 | 7 = 0xF7: global table present, 8-bit color resolution, 256
                // entries.
                out.write(0x80 | // 1 : global color table flag = 1 (gct used)
                        0x70 | // 2-4 : color resolution = 7
                        0x00 | // 5 : gct sort flag = 0
                        paletteBits); // 6-8 : gct size
                out.write(0); // bg color index
                out.write(0); // pixel aspect ratio - assume 1:1
                // write color table
                writeColorTable();
                // repeat count if not the default of no loop
                if (repeat >= 0)
                {
                    // use NS app extension to indicate reps
                    out.write(0x21);
                    // Netscape application extension; a loop count of 0 means loop forever. It is
                    // written only when repeat is 0 or above.
                    out.write(0xff);
                    out.write(11);
                    writeString("NETSCAPE2.0");
                    out.write(3); // data block size
                    out.write(1);
                    writeShort(repeat);
                    out.write(0); // block terminator
                }
            }
            // write graphics control extension
            out.write(0x21); // extension introducer
            out.write(0xf9); // graphics control label
            out.write(4); // data block size
            int transp, disp;
            if (transparentColor == -1)
            { // transparent color ?
                transp = 0;
                disp = 0; // dispose = no action
            }
            else
            {
                // With transparency on, disposal 2 restores the background so the previous frame
                // does not show through transparent pixels.
                transp = 1;
                disp = 2; // force clear if using transparent color.
            }
            // user override
            if (disposal >= 0)
            {
                // An explicit disposal wins, limited to the 3-bit field.
                disp = disposal & 7; // user specified.
            }
            // Disposal takes bits 2 to 4 of the packed byte, so 2 becomes 0x08.
            disp <<= 2;
            // write graphics control packed fields
            out.write(0 | // 1-3 : reserved
                    disp | // 4-6 : disposal
                    0 | // 7 user input : 0 = none
                    transp); // 8 : transparency flag
            writeShort(delay); // delay x 1/100 sec
            // Written even when transparency is off; a flag bit of 0 makes decoders ignore this
            // index.
            out.write(transparentIndex); // transparent color index
            out.write(0); // block terminator
            // image descriptor
            out.write(0x2c); // image separator
            writeShort(0); // image position x,y = 0,0
            writeShort(0);
            writeShort(width); // image size
            writeShort(height);
            // packed fields
            // first frame uses global color table.
            if (firstFrame)
            {
                // The first frame uses the global table from the header; later frames get a local
                // table of the same size.
                out.write(0); // no LCT = GCT
            }
            else
            {
                out.write(0x80 | // 1 local color table 1=yes
                        0 | // 2 interlace - 0 = no
                        0 | // 3 sorted - 0 = no
                        0 | // 4-5 reserved
                        paletteBits); // 6-8 size of color table
            }
            // write local color table if not first frame
            if (!firstFrame)
            {
                writeColorTable();
            }
            // encode and write pixel data
            LzwEncoder enc = new LzwEncoder(width, height, indexedPixels, colorDepth);
            enc.encode(out);
            // Cleared only after the whole frame was written, so a first frame that failed writes
            // the screen descriptor again next time.
            firstFrame = false;
        }
        catch (IOException e)
        {
            ok = false;
        }
        return ok;
    }

    /**
     * Writes the GIF trailer and flushes the output stream, closing it if requested. Call this method when all frames
     * have been added.
     * 
     * @return true if successful.
     */
    public final boolean finish()
    {
        if (!started) return false;
        boolean ok = true;
        // started is cleared first, so even a failed write ends the session and later addFrame
        // calls return false.
        started = false;
        try
        {
            out.write(0x3b); // gif trailer
            out.flush();
            if (closeOnFinish)
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            ok = false;
        }
        // reset for subsequent use
        transparentIndex = 0;
        // delay, repeat, transparency and the size fixed through sizeSet are not reset and carry
        // over to the next start().
        out = null;
        image = null;
        pixelBytes = null;
        indexedPixels = null;
        colorTable = null;
        closeOnFinish = false;
        firstFrame = true;
        return ok;
    }

    /** Sets the quality setting to 8. */
    public final void setHighQuality()
    {
        quality = 8;
    }

    /**
     * Prepares GifEncoder to write to the given output stream.
     * 
     * @return true if successful.
     */
    public final boolean start(final OutputStream stream)
    {
        // A null stream returns false and leaves started unchanged.
        if (stream == null) return false;
        boolean ok = true;
        closeOnFinish = false;
        out = stream;
        try
        {
            // Only the 6-byte header is written here; the screen descriptor follows with the first
            // frame.
            writeString("GIF89a"); // header
        }
        catch (IOException e)
        {
            ok = false;
        }
        // started reflects whether the header write succeeded.
        return started = ok;
    }

    /** Makes the animation loop forever. */
    public final void setLoopForever()
    {
        repeat = 0;
    }

    /** Disables transparency. */
    public final void disableTransparency()
    {
        // transparentColor starts at 0, so until this is called the used entry nearest black is
        // marked transparent; -1 turns off both the search and the flag.
        transparentColor = -1;
    }
}
