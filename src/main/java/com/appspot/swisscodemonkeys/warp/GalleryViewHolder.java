/*
 * Caches a gallery row's widgets and the item the row currently shows, for reuse across getView
 * calls.
 */
package com.appspot.swisscodemonkeys.warp;

import android.widget.ImageView;
import android.widget.TextView;

final class GalleryViewHolder {
    GalleryItem item;
    ImageView thumbnail;
    ImageView overlay;
    TextView title;
}
