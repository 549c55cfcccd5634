/*
 * Common interface of the horizontal and vertical effect strips, letting EffectView pick one by
 * screen orientation and EffectAdapter work with either.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public interface ImageListView {

  void setMinimumWidth(int width);
  void setMinimumHeight(int height);

  void setOnItemClickListener(AdapterView.OnItemClickListener listener);
  /**
   * Returns the widget itself, for adding to a layout.
   */
  View asView();
  void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener);
  void setSelection(int position);
  Adapter getListAdapter();
  int getSelectedItemPosition();
  void setSelection(int position, boolean animate);
  /**
   * EffectAdapter applies these params to every item view it returns.
   */
  ViewGroup.LayoutParams createLayoutParams();
  void setListAdapter(BaseAdapter adapter);
  void setVisibility(int visibility);
  void startAnimation(final Animation animation);
  int getVisibility();

}
