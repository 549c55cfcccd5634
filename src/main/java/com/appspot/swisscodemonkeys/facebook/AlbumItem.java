/*
 * Holds one album row: its display name, photo count and photos request path.
 */
package com.appspot.swisscodemonkeys.facebook;

final class AlbumItem {
    protected String name;
    protected int count;
    protected String photosPath;
}
