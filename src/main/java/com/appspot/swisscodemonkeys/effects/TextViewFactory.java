package com.appspot.swisscodemonkeys.effects;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

final class TextViewFactory implements ViewSwitcher.ViewFactory {
  private EffectView effectView;

  TextViewFactory(EffectView effectView) {
    this.effectView = effectView;
  }

  @Override
  public final View makeView() {
    TextView result = new TextView(effectView.getContext());
    result.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    // White, top-centred text. The switcher calls this factory for each view it swaps between.
    // Eleven scaled pixels; setTextSize applies the scaled density itself.
    result.setTextSize(11.0f);
    result.setTextColor(Color.WHITE);
    return result;
  }
}
