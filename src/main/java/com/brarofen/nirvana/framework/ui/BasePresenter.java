package com.brarofen.nirvana.framework.ui;

import android.content.Context;
import android.view.View;

/**
 * Shows a model in a view: a subclass binds the model's fields to the view in bind() and lets go
 * of them in unbind(). The presenter is attached to its view and page context once, then bound to
 * one model after another.
 */
public abstract class BasePresenter {

  private View view;
  private Object pageContext;
  private Object model;

  void attach(View view, Object pageContext) {
    this.view = view;
    this.pageContext = pageContext;
  }

  boolean isAttached() {
    // Attached means it has a view; a child whose view was not found stays unattached.
    return view != null;
  }

  void performBind(Object model) {
    // Set before bind(), so bind can also read it through model().
    this.model = model;
    bind(model);
  }

  void performUnbind() {
    // unbind() runs while model() still returns the old model.
    unbind();
    model = null;
  }

  protected void bind(Object model) {
  }

  public void unbind() {
  }

  public View view() {
    return view;
  }

  public Context context() {
    return view == null ? null : view.getContext();
  }

  public Object pageContext() {
    return pageContext;
  }

  public Object model() {
    return model;
  }

  public View findViewById(int id) {
    // Needs an attached presenter; view and context are null before attach.
    return view.findViewById(id);
  }

  public String getString(int resId, Object... args) {
    // Without args the plain getString is used, so a "%" in the text is not read as a format.
    return args.length == 0 ? context().getString(resId) : context().getString(resId, args);
  }
}
