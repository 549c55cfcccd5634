/*
 * Renders the grid cells for PhotoList. Each cell's image view gets a translucent white background
 * and centre-crop scaling, and its thumbnail is loaded from the PhotoItem's picture URL through
 * cmn.UrlFetcher. Recycled cells are reused; otherwise the photo item layout is inflated through
 * PhotoList's inflater service.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.social.sdk.Layouts;
import com.social.sdk.ViewIds;

final class PhotoAdapter
        extends ArrayAdapter {
    private PhotoList photoList;

    PhotoAdapter(PhotoList photoList, Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.photoList = photoList;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) photoList
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(Layouts.photoItem, null);
        }
        final PhotoItem item = (PhotoItem) getItem(
                position);
        // A null item leaves the view untouched, so a recycled cell keeps whatever it showed
        // before.
        if (item != null) {
            Log.w("", item.pictureUrl);
            final ImageView image = (ImageView) view.findViewById(ViewIds.photoImage);
            image.setBackgroundColor(0xAAFFFFFF);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            
            cmn.UrlFetcher.loadImage(image, item.pictureUrl);
        }
        return view;
    }
}
