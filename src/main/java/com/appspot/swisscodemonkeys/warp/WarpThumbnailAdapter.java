/*
 * Supplies thumbnail views for a list of feature instances. Each one is rendered from the source
 * bitmap, overlay bitmap and warp mesh given at construction. The matrix is computed once, from
 * the mesh against a mesh built from the default template, and is reused for every item.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.appspot.swisscodemonkeys.warp.filter.FeatureInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter from warp items to views.
 */
final class WarpThumbnailAdapter extends BaseAdapter {
  private OverlayActivity activity;
  /**
   * Holds FeatureInstance objects. Listeners index this list directly, because getItem returns the
   * position rather than the item.
   */
  List items = new ArrayList();
  private Bitmap sourceBitmap;
  private Bitmap overlayBitmap;
  private WarpMesh warpParams;
  private Matrix matrix;

  public WarpThumbnailAdapter(OverlayActivity activity, 
      Bitmap sourceBitmap, Bitmap overlayBitmap, WarpMesh warpParams) {
    this.activity = activity;
    this.sourceBitmap = sourceBitmap;
    this.overlayBitmap = overlayBitmap;
    this.warpParams = warpParams;
    matrix = new Matrix();
    warpParams.transformTo(matrix, new WarpMesh(TemplateDefaults.DEFAULT));
  }

  @Override
  public final int getCount() {
    return items.size();
  }
  
  @Override
  public final Object getItem(int position) {
    return position;
  }
  
  @Override
  public final long getItemId(int position) {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // A reused view keeps its background, and only a fresh inflation sets it. Every bind reloads
    // the instance, so scrolling repeats the rendering work.
    View result = convertView;
    if (result == null) {
      result = activity.getLayoutInflater().inflate(LayoutIds.thumbnail_item, null);
      result.setBackgroundResource(DimenIds.thumbnail_background);
    }
    ImageView icon = (ImageView) result.findViewById(ViewIds.thumbnail);
    FeatureInstance instance = (FeatureInstance) items.get(position);
    instance.load(sourceBitmap, overlayBitmap, warpParams, matrix);
    icon.setImageBitmap(instance.getBitmap());
    return result;
  }
}
