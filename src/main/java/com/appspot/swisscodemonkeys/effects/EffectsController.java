/*
 * Coordinates the editor. It holds the three editor modes and the current one, switches between
 * them, redraws the preview when the effect chain changes, and loads and renders images.
 * loadFromIntent builds the modes and starts an image load whose LoadCallback scales the image
 * into the model and calls ensureMode. Each mode switch goes through updateMode, which lays out
 * the bars, shows the mode and refreshes the preview. Effect edits are bracketed by beginEffect
 * and then confirmPendingAction or cancelPendingAction, and the ObservingUndoStack sets afterUndo,
 * which picks the animation used in preview mode.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cmn.ResultCallback;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;
import com.appspot.swisscodemonkeys.res.Ids;
import com.appspot.swisscodemonkeys.res.Strings;

import org.json.JSONObject;

public final class EffectsController {
  final ImageEffects effects;
  final BitmapPool bitmapPool;
  protected final EffectsModel model;

  /**
   * Set by ObservingUndoStack: true after an undo and false after an execute. refreshPreview reads
   * it to pick the forward animation in preview mode.
   */
  boolean afterUndo;
  protected final EffectView editorView;
  private final UndoStack undoStack;
  /**
   * The mode fields stay null until loadFromIntent, and currentMode stays null until ensureMode or
   * a switch method sets it.
   */
  private EditorMode chainMode;
  private EditorMode previewMode;
  private EditorMode effectListMode;
  private EditorMode currentMode;

  /**
   * Stored by beginEffect; each action runs at most once and is then cleared.
   */
  private Runnable confirmAction;
  private Runnable cancelAction;
  /**
   * True between beginEffect and confirm or cancel; while it is true, back cancels the edit
   * instead of reaching the mode.
   */
  private boolean hasPendingAction = false;
  /**
   * List position saved when an effect edit begins and restored by updateMode. INVALID_POSITION
   * skips the restore.
   */
  private int selectedPosition;
  private boolean needsRefresh;
  /**
   * Set by switchToPreview and cleared at the end of each refreshPreview that has an image, so
   * only the first refresh after that switch skips the replace animation.
   */
  private boolean userInitiated;
  
  /**
   * Told whether an image is loaded on each updateMode and whenever it is set.
   */
  private ResultCallback loadCallback;
  
  public EffectsController(EffectView editorView, EffectsModel model) {
    this.editorView = editorView;
    this.model = model;
    this.effects = model.getImageEffects();    
    this.bitmapPool = model.getBitmapPool();

    undoStack = new ObservingUndoStack(this);
  }

  /**
   * Applies currentMode to the screen, so currentMode must not be null. Preview mode shows the
   * title bar, chain mode the toolbar and the effect list the progress bar. The mode's onShow then
   * sets the list adapter, a saved selection is restored if it still fits, and the preview is
   * redrawn with animation.
   */
  private void updateMode() {
    notifyLoadStatus();
    
    // update the undo/redo button states
    updateUndoButtons();

    needsRefresh = true;

    boolean titleMode = (currentMode == previewMode);
    View mainBar = titleMode ? editorView.titleBar : editorView.toolbar;
    editorView.hideOptionsAndShow(mainBar);

    editorView.showImageList();

    // update toolbar modes based on selected mode
    editorView.progressBar.setVisibility(
        currentMode == effectListMode ? View.VISIBLE : View.GONE);
    editorView.toolbar.setVisibility(
        currentMode == chainMode ? View.VISIBLE : View.GONE);
    editorView.titleBar.setVisibility(
        currentMode == previewMode ? View.VISIBLE : View.GONE);

    currentMode.onShow();

    // The bound check drops a position saved under another adapter: position 5 with a 4-item
    // adapter is skipped.
    if (selectedPosition != AdapterView.INVALID_POSITION && selectedPosition < editorView.getImageList().getListAdapter().getCount()) {
      editorView.getImageList().setSelection(selectedPosition);
    }
    
    refreshPreview(true);
  }
  
  /**
   * Reports true when the model holds an image and false otherwise.
   */
  private void notifyLoadStatus() {
    if (loadCallback != null) {
      loadCallback.onResult(model.getImage() != null);      
    }
  }
  
  public final EffectsModel getModel() {
    return model;
  }

  public final void selectItem(int position) {
    currentMode.onSelect(position);
  }

  /**
   * Modes are recreated on each load and currentMode is reset, so the next ensureMode starts from
   * the effect list.
   */
  public final void loadFromIntent(Context context, Intent intent) {
    currentMode = null;
    previewMode = new AddEffectMode(this);  
    effectListMode = new EffectListMode(this);
    chainMode = new ChainMode(this);
    
    // setImage(null) returns the old image to the pool before the new load begins.
    model.setImage(null);
    model.setImagePath("");
    model.getImageLoader().loadImageDirect(context, intent, new LoadCallback(this));
  }

  public final void renderWithQuality(SharedPreferences prefs, ResultCallback callback) {
    if (model.getImage() == null) {
      Log.w("", " no image loaded");
    } else {
      // Quality sets the output size: small is 480, large is 800, and medium or any other value is
      // 640.
      String quality = prefs.getString(editorView.getResources().getString(Strings.qualityKey), "medium");
      int outSize = 640;
      if (quality.equals("small")) {
        outSize = 480;
      } else if (quality.equals("large")) {
        outSize = 800;
      }

      RenderTask renderer = new RenderTask(this, outSize, callback);
      // The render runs on a background task; the callback receives the bitmap, or null on
      // failure.
      renderer.execute();
    }
  }

  public final void setSourceImage(Bitmap source) {
    View preview = editorView.findViewById(Ids.preview);
    int previewWidth = preview.getWidth();
    int previewHeight = preview.getHeight();

    // Before layout the view reports 0 by 0, so the size comes from the screen's longer side minus
    // 200 dp, capped at 480. Example: 1280 px at density 2 gives 1280 - 400 = 880, which is capped
    // to 480 by 480.
    if (previewWidth == 0 || previewHeight == 0) {
      // view not laid out yet: derive the size from the screen
      int screenW = editorView.getResources().getDisplayMetrics().widthPixels;
      int screenH = editorView.getResources().getDisplayMetrics().heightPixels;
      float dpi = editorView.getResources().getDisplayMetrics().density;
      float viewSize = Math.max(screenW, screenH);

      viewSize -= 200 * dpi;
      previewWidth = Math.min(480, (int) viewSize);
      previewHeight = Math.min(480, (int) viewSize);
    }

    Bitmap fitImage = effects.scaleToFit(source, previewWidth, previewHeight);
    model.setImage(fitImage);

    // A black composite of matching format is made only when none exists, so the first
    // refreshPreview has a previous image to animate from.
    if (model.getSecondaryImage() == null) {
      Bitmap bmpBlack = bitmapPool.obtainCompatibleBitmap(model.getImage());
      Canvas canvasBlack = bitmapPool.getCanvas(bmpBlack);
      canvasBlack.drawColor(Color.BLACK);
      model.setSecondaryImage(bmpBlack);
    }    
  }

  public final void setLoadCallback(ResultCallback callback) {
    loadCallback = callback;
    notifyLoadStatus();
  }
  
  /**
   * Starts an interactive effect edit. It stores the confirm and cancel actions, remembers the
   * list selection for updateMode to restore, and shows the effect's parameter controls. A second
   * call before confirm or cancel overwrites the earlier actions.
   */
  final void beginEffect(Effect newEffect,
      Runnable confirmAction, Runnable cancelAction) {
    this.confirmAction = confirmAction;
    this.cancelAction = cancelAction;

    selectedPosition = editorView.getImageList().getSelectedItemPosition();

    needsRefresh = false;
    hasPendingAction = true;
    editorView.showEffectParameters(newEffect);
  }

  public final void loadImageFromUri(String uri) {
    Bitmap loadedBitmap =
      model.getImageLoader().decodeBitmapFromUri(Uri.parse(uri), 1024);

    // A failed decode leaves the model unchanged; otherwise the decoded bitmap is recycled once
    // setSourceImage has stored its fitted version.
    if (loadedBitmap != null) {
      model.setImagePath(uri); 
      setSourceImage(loadedBitmap);
      Log.i("loaded ", "img " + model.getImagePath());

      loadedBitmap.recycle();        
    }
  }

  /**
   * Re-applies the effect chain to the model image and shows the result, animating from a copy of
   * the previous composite when allowed. Returns at once when no image is loaded.
   */
  public final void refreshPreview(boolean allowAnimation) {
    if (model.getImage() == null) {
      return;
    }            

    Bitmap previousCompositeImage = null;
    // The old composite is copied before setSecondaryImage recycles it, and the copy returns to
    // the pool through BitmapRecycler once it is shown or animated.
    if (model.getSecondaryImage() != null) {
      // previous compound image, recycled after the animation completes.
      previousCompositeImage =
        bitmapPool.copyBitmap(model.getSecondaryImage());
    }

    EffectList previewEffect = model.getEffectChain();
    Bitmap secondaryImage =
      previewEffect.apply(model.getImage(), false);

    model.setSecondaryImage(secondaryImage);        

    // Chain mode refreshes the strip of per-effect images. The other modes put a thumbnail into
    // the effect list: the plain image in the effect list mode and the composite elsewhere.
    if (currentMode == chainMode) {          
      // refresh image strip
      model.getChainAdapter().setEffectChain(previewEffect);
      model.getChainAdapter().notifyDataSetChanged();
    } else {
      // add or update effect preview
      EffectAdapter adapter = model.getEffectAdapter();
      adapter.setPreview(currentMode == effectListMode ? model.getPreview()
          : model.getSecondaryPreview());
      adapter.notifyDataSetChanged();
    }

    // calculate sizes used in panel
    float scale = Resources.getSystem().getDisplayMetrics().density;
    // Panel thumbnails are 100 dp: density 1.5 gives a minimum width and height of 150 px.
    int panelPreviewSize = (int) (scale * 100);

    editorView.getImageList().setMinimumHeight(panelPreviewSize);
    editorView.getImageList().setMinimumWidth(panelPreviewSize);

    final Runnable recycler = new BitmapRecycler(this, previousCompositeImage);
    // Animation choice: the effect list animates backward, preview after an undo animates forward,
    // and preview after a change the user did not start plays a replace. Every other case draws at
    // once and recycles right away.
    if (!allowAnimation) {
      // not animated
      editorView.setTopImage(model.getSecondaryImage());
      recycler.run();
    } else {
      // animated
      if (currentMode == effectListMode) {
        editorView.animateBackward(previousCompositeImage,
            model.getSecondaryImage(), recycler);
      } else if (currentMode == previewMode && afterUndo) {
        editorView.animateForward(previousCompositeImage,
            model.getSecondaryImage(), recycler);
      } else if (currentMode == previewMode && !afterUndo && !userInitiated) {        
        editorView.animateReplace(previousCompositeImage,
            model.getSecondaryImage(), recycler);
      } else {
        editorView.setTopImage(model.getSecondaryImage());
        recycler.run();
      }        
    }  
    userInitiated = false;
  }

  public final EffectView getEditorView() {
    return editorView;
  }

  /**
   * Replaces the chain with effects parsed from a serialized string. A parse error leaves the
   * chain as it was, because the chain is cleared only after a successful parse.
   */
  public final void loadEffectChain(String value) {
    try {
      EffectSerializer serializer =
        new EffectSerializer();
      EffectList effects = (EffectList) serializer.parse(model.getImageEffects(), value);
      model.getEffectChain().clear();
      model.getEffectChain().addEffects(effects.getEffects());
    } catch (IllegalArgumentException e) {
      Log.w("loading err", e.toString());
    }
  }

  public final void refresh() {
    refreshPreview(false);
  }

  public final void showToast(String text) {
    Toast toast = Toast.makeText(editorView.getContext(), text, Toast.LENGTH_SHORT);
    toast.show();        
  }

  public final void hideCurrentMode() {
    currentMode.onHide();
  }

  /**
   * Back first cancels a pending effect edit, then lets the current mode handle it; false means
   * neither did.
   */
  public final boolean handleBack() {
    if (hasPendingAction) {
      cancelPendingAction();
      return true;
    } else if (currentMode != null && currentMode.onBack()) {
      return true;
    } else {
      return false;
    }    
  }

  /**
   * Frees pooled bitmaps and thumbnails; RenderTask calls it before and after the full-size
   * render.
   */
  public final void releaseBitmaps() {
    model.getBitmapPool().clear();
    model.getEffectAdapter().recycleThumbnails();
    model.getChainAdapter().refresh();
  }

  public final void switchToPreview() {
    currentMode = previewMode;
    // Makes the next refresh skip the replace animation.
    userInitiated = true;

    updateMode();
    editorView.startRedoAnimation();
  }

  public final void switchToChain() {
    currentMode = chainMode;
    updateMode();
    editorView.startRedoAnimation();        
  }

  public final void switchToChainSelection() {
    currentMode = chainMode;
    updateMode();
    // Selects the strip position equal to the chain size, which is the last effect: 3 effects
    // select position 3, chain index 2. This runs after updateMode, so it overrides the restored
    // selection.
    int selection = model.getEffectChain().size();
    editorView.getImageList().setSelection(selection, false);
    editorView.startUndoAnimation();        
  }

  public final void switchToEffectList() {
    currentMode = effectListMode;
    updateMode();
    editorView.startUndoAnimation();
  }

  /**
   * Defaults to the effect list on the first show; later calls re-apply the current mode.
   */
  public final void ensureMode() {
    if (currentMode == null) {
      currentMode = effectListMode;
    }
    updateMode();    
  }

  final void cancelPendingAction() {
    hasPendingAction = false;

    if (cancelAction != null) {
      // The cancel action runs before updateMode, so the rebuilt screen shows the state the action
      // leaves.
      cancelAction.run();
      cancelAction = null;
    }
    updateMode();
  }

  /**
   * Unlike cancel, this does not call updateMode, so any screen change is left to the confirm
   * action.
   */
  public final void confirmPendingAction() {
    hasPendingAction = false;
    if (confirmAction != null) {
      confirmAction.run();
      confirmAction = null;
    }
  }
  
  public final String serializeChain() {
    EffectSerializer s = new EffectSerializer();
    JSONObject json = s.serialize(effects, model.getEffectChain());
    // Returns null when the serializer yields no JSON.
    return json != null ? json.toString() : null;
  }
  
  // Updates undo/redo button enabled state.
  protected final void updateUndoButtons() {
    editorView.setButtonsEnabled(undoStack.canUndo(), undoStack.canRedo());
  }

  public final void redo() {
    undoStack.redo();
    updateUndoButtons();
  }

  public final void undo() {
    undoStack.undo();
    updateUndoButtons();
  }

  public final UndoStack getUndoStack() {
    return undoStack;
  }

}
