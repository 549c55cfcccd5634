/*
 * Caches an effect item's image and label so recycled views skip findViewById.
 */
package com.appspot.swisscodemonkeys.effects;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
  ImageView imageView;
  TextView label;
}
