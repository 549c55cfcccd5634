/*
 * Supplies the effect strip with one item per effect in an EffectList, each showing the effect's
 * key and a thumbnail made by applying that effect to a shared preview bitmap. Thumbnails are
 * cached by position and handed back to the BitmapPool whenever the preview or the list changes,
 * since a cached entry would then show an outdated image. Items take their layout parameters from
 * the enclosing ImageListView.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;

public final class EffectAdapter extends BaseAdapter {
  
  private final Context context;
  private Bitmap preview;
  private final int background;
  private EffectList effectList;
  private final cmn.BitmapCache thumbnailCache = new cmn.BitmapCache(30);
  private final BitmapPool bitmapPool;
  
  public EffectAdapter(final Context context, final BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
    this.context = context;
    background = R.drawable.default_background;
  }

  /**
   * Hands all cached thumbnails to the pool, then empties the cache so later lookups rebuild them.
   */
  public final void recycleThumbnails() {
    bitmapPool.recycleAll(thumbnailCache.values());
    thumbnailCache.clear();
  }

  public final void setPreview(final Bitmap preview) {
    this.preview = preview;
    recycleThumbnails();
  }
  
  public final void setEffectList(final EffectList effectList) {
    this.effectList = effectList;
    recycleThumbnails();
  }
  
  @Override
  public final int getCount() {
    // Zero until both a list and a preview are set, so getView never runs with either missing.
    return (effectList == null || preview == null) ? 0 : effectList.size();
  }
  
  @Override
  public final Object getItem(final int position) {
    return position;
  }
  
  @Override
  public final long getItemId(final int position) {
    return position;
  }
  
  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {
    View view;
    ViewHolder holder;
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.effect_item, null);
      holder = new ViewHolder();
      holder.imageView = (ImageView) view.findViewById(R.id.effect_image);
      holder.label = (TextView) view.findViewById(R.id.effect_label);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ViewHolder) view.getTag();
    }

    // The cache is keyed by position. A miss applies the effect at that position to the preview
    // and stores the result.
    Bitmap bitmap = thumbnailCache.get(position);
    if (bitmap == null) {
      bitmap = ((Effect) effectList.getEffects().get(position)).apply(preview, false);
      thumbnailCache.put(position, bitmap);
    }

    holder.label.setText(((Effect) effectList.getEffects().get(position)).getKey());
    holder.imageView.setImageBitmap(bitmap);
    holder.imageView.setAdjustViewBounds(true);

    // Assumes the parent is an ImageListView implementation. The params it creates are reapplied
    // on every call, including on recycled views.
    ImageListView listView = (ImageListView) parent;
    ViewGroup.LayoutParams layoutParams = listView.createLayoutParams();
    view.setLayoutParams(layoutParams);

    holder.imageView.setBackgroundResource(background);
    return view;
  }

}
