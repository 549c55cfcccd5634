/*
 * Builds the main editing screen: a stacked pair of images for animated transitions, an effect
 * strip, an effect panel, an options panel of parameter sliders, a title switcher and undo/redo
 * buttons. The constructor inflates the layout, loads the animations and wires each control to a
 * small listener class that calls back into this view's controller or effectListener, so
 * setController and setEffectListener must run before those controls are used. Several animation
 * objects are shared between views and have their listeners replaced by each method that starts
 * them, so the last listener set decides what happens at the end.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectParameter;

import java.util.List;

/**
 * The basic effects view with top and bottom image view. Allows switching between two images in every direction with
 * animations.
 */
final public class EffectView extends FrameLayout {
  
  /**
   * Two stacked images. Transitions put the old and new bitmaps on these and animate one over the
   * other.
   */
  protected ImageView topImage;
  protected ImageView bottomImage;
  
  /**
   * Set only through setController. The confirm, cancel, item click and item selection listeners
   * dereference it directly.
   */
  EffectsController controller;
  
  View progressBar;
  View titleBar;
  View toolbar;
  
  /**
   * fadeOutAnimation hides the effect panel when it ends, through the HideLayoutListener attached
   * in the constructor.
   */
  public Animation fadeInAnimation;
  public Animation fadeOutAnimation;
  private Animation bottomFadeAnimation;
  private Animation bottomInAnimation;
  private Animation topInAnimation;
  private Animation topOutAnimation;
  private Animation panelInAnimation;
  private Animation panelOutAnimation;
  private Animation redoAnimation;
  private Animation undoAnimation;
  
  private final Spinner spinner;
  
  View effectPanel;
  View optionsPanel;
  
  private TextSwitcher titleSwitcher;
  final ImageListView imageListView;
  
  private Button undoButton;
  private Button redoButton;

  public EffectView(final Context context) {
    super(context);
    ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.effect_view,
        this, true);
    topImage = (ImageView) findViewById(R.id.top_image);
    bottomImage = (ImageView) findViewById(R.id.bottom_image);
    
    titleBar = findViewById(R.id.title_bar);
    toolbar = findViewById(R.id.toolbar);    
    progressBar = findViewById(R.id.progress_bar);
    
    fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
    fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
    fadeOutAnimation.setAnimationListener(new HideLayoutListener(this));
    bottomFadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
    bottomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
    topInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.top_in);
    topOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.top_out);
    panelInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.panel_in);
    panelOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.panel_out);
    
    redoAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.redo);
    undoAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.undo);
    
    // Each animateBackward slide therefore ends with the bottom image hidden again.
    bottomInAnimation.setAnimationListener(new HideViewListener(this));
    
    spinner = (Spinner) findViewById(R.id.spinner); 

    Animation fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
    Animation fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
    titleSwitcher = (TextSwitcher) findViewById(R.id.title_switcher);
    titleSwitcher.setFactory(new TextViewFactory(this));
    titleSwitcher.setInAnimation(fadeIn);
    titleSwitcher.setOutAnimation(fadeOut);

    // Set up the options panel.        
    optionsPanel = findViewById(R.id.options_panel);
    Button confirm = (Button) optionsPanel.findViewById(R.id.confirm_button);
    Button cancel = (Button) optionsPanel.findViewById(R.id.cancel_button);
    confirm.setOnClickListener(new ConfirmClickListener(this));
    cancel.setOnClickListener(new CancelClickListener(this));
    // Hidden until showEffectParameters makes it visible.
    optionsPanel.setVisibility(GONE);
    
    effectPanel = findViewById(R.id.effect_panel);
    
    ImageButton backwardsButton = (ImageButton) effectPanel.findViewById(R.id.backward_button);
    ImageButton forwardsButton = (ImageButton) effectPanel.findViewById(R.id.forward_button);
    ImageButton removeButton = (ImageButton) effectPanel.findViewById(R.id.remove_button);
    // One listener serves all three buttons and tells them apart by comparing the clicked view
    // against these references.
    ControlClickListener listener = new ControlClickListener(this, removeButton,
        backwardsButton, forwardsButton);
    backwardsButton.setOnClickListener(listener);
    forwardsButton.setOnClickListener(listener);
    removeButton.setOnClickListener(listener);
    effectPanel.setVisibility(View.GONE);
    
    ImageView previewImage = (ImageView) findViewById(R.id.top_image);
    // Setting a click listener makes the top image clickable, so taps on it are consumed instead
    // of reaching views beneath.
    previewImage.setOnClickListener(new EmptyClickListener(this));
    
    // Portrait and landscape modes:
    // Decide whether to use a horizontal image list view or a vertical one.
    ViewGroup layout;
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    LinearLayout.LayoutParams params;
    // Wider than tall counts as landscape and gets a vertical strip beside the image; a square or
    // portrait display gets a horizontal strip. For example, 1280x720 takes the vertical branch
    // and 720x1280 takes the horizontal one.
    if (wm.getDefaultDisplay().getWidth() > wm.getDefaultDisplay().getHeight()) {
      imageListView = new VerticalImageListView(context);
      params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
          LayoutParams.MATCH_PARENT);
      // A fixed 110 dp converted to pixels, e.g. 220 px at density 2.0.
      params.width = (int) (110 * getResources().getDisplayMetrics().density);
      layout = (ViewGroup) findViewById(R.id.vertical_list_container);
    } else {
      imageListView = new HorizonalImageListView(context);
      params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
          LayoutParams.WRAP_CONTENT);
      layout = (ViewGroup) findViewById(R.id.horizontal_list_container);
    }
    // asView supplies the actual widget, since imageListView is typed as the interface that both
    // strip classes implement.
    layout.addView(imageListView.asView(), params);
    imageListView.setOnItemClickListener(new ItemClickListener(this));
    imageListView.setOnItemSelectedListener(new ItemSelectedListener(this));
    
    // Undo / redo buttons
    undoButton = (Button) findViewById(R.id.undo_button);
    // undoButton drives undo and redoButton drives redo. setButtonsEnabled takes its flags in that
    // same order.
    redoButton = (Button) findViewById(R.id.redo_button);
    redoButton.setOnClickListener(new RedoClickListener(this));
    undoButton.setOnClickListener(new UndoClickListener(this));
  }
  
  /**
   * Creates an animation listener for the given runnable.
   * 
   * @return animation listener suitable to be set on an animation.
   */
  private Animation.AnimationListener createAnimationListener(final Runnable runnable) {
    return new AnimationEndRunner(this, runnable);
  }

  public final void startUndoAnimation() {
    this.startAnimation(undoAnimation);
  }

  public final void setTopImage(final Bitmap bitmap) {
    topImage.setImageBitmap(bitmap);
    topImage.setVisibility(View.VISIBLE);
  }

  public final void setButtonsEnabled(final boolean undo, final boolean redo) {
    this.undoButton.setEnabled(undo);
    this.redoButton.setEnabled(redo);
  }

  public final void startRedoAnimation() {
    this.startAnimation(redoAnimation);
  }

  /**
   * The top image slides out while the new bottom image fades in. The runnable goes to a
   * HideViewAndRunOnAnimationEnd listener on topOutAnimation.
   */
  public final void animateForward(final Bitmap top, final Bitmap bottom,
      final Runnable runnable) {
    bottomImage.setImageBitmap(bottom);
    topImage.setImageBitmap(top);
    bottomImage.setVisibility(View.VISIBLE);
    topImage.setVisibility(View.VISIBLE);
    this.topImage.startAnimation(topOutAnimation);
    bottomImage.startAnimation(fadeInAnimation);
    topOutAnimation.setAnimationListener(new HideViewAndRunOnAnimationEnd(this,
        runnable));
  }

  /**
   * The arguments are placed the other way round: top goes to the bottom image and bottom to the
   * top image, then both slide in. bottomInAnimation's listener hides the bottom image afterwards.
   */
  public final void animateBackward(final Bitmap top, final Bitmap bottom,
      final Runnable runnable) {
    bottomImage.setImageBitmap(top);
    topImage.setImageBitmap(bottom);
    bottomImage.setVisibility(View.VISIBLE);
    topImage.setVisibility(View.VISIBLE);
    bottomImage.startAnimation(bottomInAnimation);
    topImage.startAnimation(topInAnimation);
    topInAnimation.setAnimationListener(createAnimationListener(runnable));
  }

  /**
   * Takes bottom first, unlike animateForward and animateBackward. The new top slides in over the
   * old bottom, which fades out on its own animation instance so its listener stays separate from
   * fadeOutAnimation's.
   */
  public final void animateReplace(final Bitmap bottom, final Bitmap top,
      final Runnable runnable) {
    bottomImage.setImageBitmap(bottom);
    topImage.setImageBitmap(top);
    bottomImage.setVisibility(View.VISIBLE);
    topImage.setVisibility(View.VISIBLE);
    topImage.startAnimation(topInAnimation);
    topInAnimation.setAnimationListener(createAnimationListener(runnable));
    bottomImage.startAnimation(bottomFadeAnimation);
  }
  
  public final void hideOptionsAndShow(final View panel) {
    // Does nothing while the options panel is gone, so the given panel is only revealed when
    // leaving parameter editing.
    if (optionsPanel.getVisibility() != View.GONE) {
      // panelOutAnimation is shared with showEffectParameters, so its listener is set again before
      // each start.
      panelOutAnimation.setAnimationListener(new HideViewOnAnimationEnd(this));
      optionsPanel.startAnimation(panelOutAnimation);
      panel.setVisibility(View.VISIBLE);
      panel.startAnimation(panelInAnimation);
    }
  }
  
  public final void setController(final EffectsController controller) {
    this.controller = controller;
    Button backButton = (Button) findViewById(R.id.back_button);
    // The back button is hidden when the package name ends in any of these four suffixes, but its
    // listener is attached in every case.
    boolean hideBackButton =
        getContext().getPackageName().endsWith(".xmas") ||
        getContext().getPackageName().endsWith(".paintfx") ||
        getContext().getPackageName().endsWith(".fxbooth") ||
        getContext().getPackageName().endsWith(".camerafx");
    if (hideBackButton) {
      backButton.setVisibility(GONE);
    }
    backButton.setOnClickListener(new ChainButtonListener(controller));
  }
  
  /**
   * Receives the effect panel's remove and move commands. While it is null, those buttons do
   * nothing.
   */
  ChainMode effectListener;
  
  public final void setEffectListener(ChainMode listener) {
    this.effectListener = listener;
  }
  
  public final void showEffectParameters(final Effect effect) {
    TextView text = (TextView) findViewById(R.id.effect_name);
    text.setText(effect.getName());
    optionsPanel.setVisibility(View.VISIBLE);
    ViewGroup parameters = (ViewGroup) findViewById(R.id.parameter_container);
    // Rows from any earlier effect are removed so only this effect's parameters remain.
    parameters.removeAllViews();
    List<EffectParameter> params = effect.getParams();
    for (EffectParameter param : params) {
      View v = inflate(getContext(), R.layout.effect_parameter, null);
      TextView t = (TextView) v.findViewById(R.id.parameter_name);
      SeekBar seek = (SeekBar) v.findViewById(R.id.parameter_seek_bar);
      parameters.addView(v);
      t.setText(param.getName());
      // The seek bar runs from 0 to 1000 over the parameter's range. For example, min 0, max 2 and
      // value 0.5 give span 2 and progress 250. ScaleSeekBarListener gets the same span to map
      // back.
      float span = param.getMaxValue() - param.getMinValue();
      seek.setOnSeekBarChangeListener(new ScaleSeekBarListener(this, span, param));
      // Max is set before progress; otherwise the progress would be clamped to the default maximum
      // of 100.
      seek.setMax(1000);
      seek.setProgress((int) (1000.0f * (param.getValue() - param.getMinValue()) / span));
    }
    optionsPanel.startAnimation(panelInAnimation);
    
    // One panelOutAnimation instance runs on the strip, the title bar and, if it is visible, the
    // effect panel, all sharing the HideViewsOnAnimationEnd listener.
    panelOutAnimation.setAnimationListener(new HideViewsOnAnimationEnd(this));
    imageListView.startAnimation(panelOutAnimation);
    if (effectPanel.getVisibility() == View.VISIBLE) {
      effectPanel.startAnimation(panelOutAnimation);
    }
    titleBar.startAnimation(panelOutAnimation);    
  }

  public final void setTitle(final String effectName) {
    titleSwitcher.setText(effectName);
  }

  public final Spinner getSpinner() {
    return spinner;
  }

  public final ImageListView getImageList() {
    return imageListView;
  }

  public final void showImageList() {
    // Only animates when the strip is not already visible, so repeated calls do not restart the
    // slide-in.
    if (imageListView.getVisibility() != View.VISIBLE) {
      imageListView.setVisibility(View.VISIBLE);
      imageListView.startAnimation(panelInAnimation);    
    }
  }

}
