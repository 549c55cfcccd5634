/*
 * Mutable holder with no behaviour, whose stream and uri fields are filled directly by its users.
 */
package com.appspot.swisscodemonkeys.image;

import android.net.Uri;

import java.io.OutputStream;

/**
 * Pairs an output stream with its Uri; both public fields start null until assigned.
 */
public final class ImageTarget
{
    public OutputStream stream;
    public Uri uri;
}
