/*
 * Backs a gallery list with an in-memory item list, inflating or recycling rows that keep their
 * widgets in a view holder stored as the row's tag. Each row is reset to placeholders, then its
 * item is asked for original and edited thumbnails through callbacks that receive the adapter,
 * holder, row and item. setBitmapIfCurrent lets a late bitmap be applied only while the row still
 * shows the item it was requested for.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class GalleryAdapter extends BaseAdapter {
    private final List<GalleryItem> items = new ArrayList<GalleryItem>();
    private final GalleryActivity activity;

    public GalleryAdapter(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Items are compared by identity; if the row has been reused for another item since the
     * request, the bitmap is dropped.
     */
    final synchronized void setBitmapIfCurrent(Bitmap bitmap, ImageView imageView, View parent, GalleryItem expectedItem) {
        GalleryViewHolder holder = (GalleryViewHolder) parent.getTag();
        if (holder.item == expectedItem) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public final GalleryItem getItemAt(int index) {
        return items.get(index);
    }

    public final void removeItem(GalleryItem item) {
        items.remove(item);
    }

    /**
     * Replaces the contents wholesale; as with removeItem, no change notification is sent here.
     */
    public final void setItems(List<GalleryItem> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an item's id shifts when an earlier item is removed.
        return position;
    }

    @Override 
    public final synchronized View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder;
        View view = convertView;

        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(LayoutIds.gallery_item, null);

            holder = new GalleryViewHolder();
            holder.thumbnail = (ImageView) view.findViewById(ViewIds.thumbnail);
            holder.overlay = (ImageView) view.findViewById(ViewIds.overlay);
            holder.title = (TextView) view.findViewById(ViewIds.title);
            view.setTag(holder);
        } else {
            holder = (GalleryViewHolder) view.getTag();
        }

        // Reset before loading so a recycled row never shows the previous item's images.
        holder.title.setVisibility(View.GONE);
        holder.thumbnail.setImageResource(DrawableIds.placeholder);
        holder.overlay.setImageResource(DrawableIds.placeholder);
        holder.item = items.get(position);

        GalleryItem item = holder.item;
        GalleryViewHolder tag = (GalleryViewHolder) view.getTag();
        item.loadOriginalThumbnail(new OriginalCallback(this, tag, view, item));
        item.loadEditedThumbnail(new ThumbnailCallback(this, tag, view, item));

        return view;
    }
}
