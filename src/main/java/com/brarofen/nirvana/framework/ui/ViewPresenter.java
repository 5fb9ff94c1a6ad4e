package com.brarofen.nirvana.framework.ui;

import android.view.View;

/**
 * The presenter of a whole list item: the presenters added to it, on the item's view or on views
 * inside it, show each model the item is bound to.
 */
public class ViewPresenter {

  private final CompositePresenter root;

  public ViewPresenter(View view, Object pageContext) {
    // The root is attached at once, so every presenter added later is attached as it is added.
    root = new CompositePresenter(view, pageContext);
  }

  public ViewPresenter add(BasePresenter presenter) {
    root.addChild(presenter);
    return this;
  }

  public ViewPresenter add(int viewId, BasePresenter presenter) {
    root.addChild(viewId, presenter);
    return this;
  }

  public View getView() {
    return root.view();
  }

  public Object getModel() {
    return root.model();
  }

  /** Binds the model, after letting go of the one bound before. */
  public void bind(Object model) {
    // Nothing to let go of on the first bind.
    if (root.model() != null) {
      root.unbindModel();
    }
    root.bindModel(model);
  }

  public void unbind() {
    // A second unbind does nothing, as the model is then null.
    if (root.model() != null) {
      root.unbindModel();
    }
  }
}
