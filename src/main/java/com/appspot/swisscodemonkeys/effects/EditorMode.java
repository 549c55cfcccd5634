/*
 * Abstract base that copies the controller's view and model into final fields once, so subclasses
 * keep those objects even if the controller later returns different ones.
 */
package com.appspot.swisscodemonkeys.effects;

/**
 * Base for editor modes. The view and model are fetched from the controller once, at construction.
 */
public abstract class EditorMode {
  protected final EffectView editorView;
  protected final EffectsModel model;
  protected EffectsController controller;

  /**
   * controller must be non-null, because getEditorView and getModel are called on it right away.
   */
  public EditorMode(EffectsController controller) {
    this.controller = controller;
    editorView = controller.getEditorView();
    model = controller.getModel();
  }

  public abstract void onHide();

  public abstract void onSelect(int position);

  public abstract boolean onBack();
  
  public abstract void onShow();
}
