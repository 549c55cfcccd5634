/*
 * List adapter for warp templates: the constructor scales the preview bitmap toward a height of 80
 * pixels and loads it with the mesh into a WarpEffect, and getView inflates or reuses a row and
 * shows the thumbnail bitmap stored at the same index.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that renders the list of warp templates.
 */
public final class WarpTemplateAdapter extends BaseAdapter {
  private List templates;
  private Bitmap previewBitmap;
  private WarpEffect warpEffect;
  private Activity activity;
  private ImageEffects effects;
  private WarpRenderer renderer;
  private int backgroundRes;
  private List thumbnails;

  public WarpTemplateAdapter(
      Activity outerActivity,
      WarpRenderer previewRenderer,
      Bitmap originalPreviewBitmap,
      WarpMesh mesh) {
    super();
    this.templates = new ArrayList();
    this.thumbnails = new ArrayList();
    activity = outerActivity;
    renderer = previewRenderer;
    backgroundRes = DimenIds.itemBackground;

    effects =
        new ImageEffects(outerActivity.getApplicationContext());

    warpEffect = new WarpEffect("fat", effects, 20);

    // Brings the preview to 80 pixels high; a 400-pixel-high preview gives a factor of 0.2.
    float scale = 80.0f / originalPreviewBitmap.getHeight();
    previewBitmap = BitmapPool.getInstance().scaleBitmap(
        originalPreviewBitmap, scale);
    float scaleReal = previewBitmap.getHeight()
        / (float) originalPreviewBitmap.getHeight();

    warpEffect.resetDeformation();
    warpEffect.setImage(previewBitmap, mesh);
  }

  public final TemplateInfo getTemplate(int index) {
    return (TemplateInfo) templates.get(index);
  }

  @Override
  public final int getCount() {
    return templates.size();
  }

  @Override
  public final Object getItem(int index) {
    return getTemplate(index);
  }

  @Override
  public final long getItemId(int index) {
    return index;
  }

  @Override
  public final View getView(int index,
      View view, ViewGroup parent) {
    // Only a newly inflated row gets the background resource; recycled rows keep it. getView needs
    // a thumbnails entry for every index below the templates count, since the lookup throws
    // otherwise.
    if (view == null) {
      view = activity.getLayoutInflater().inflate(LayoutIds.templateItem, null);
      view.setBackgroundResource(backgroundRes);
    }
    ((ImageView) view.findViewById(
          ViewIds.thumbnail)).setImageBitmap((Bitmap) thumbnails.get(index));
    return view;
  }
}
