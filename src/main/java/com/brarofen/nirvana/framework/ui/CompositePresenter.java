package com.brarofen.nirvana.framework.ui;

import android.view.View;

/**
 * A presenter made of the presenters added to it, built up where a card is laid out.
 */
public class CompositePresenter extends Presenter {

  public CompositePresenter() {
  }

  public CompositePresenter(View view, Object pageContext) {
    super(view, pageContext);
  }

  /** Adds the presenter that shows the model's icon type (round or square) on this view. */
  public CompositePresenter withIconType(BasePresenter iconTypePresenter) {
    // Added on this view (id 0), and attached at once when this presenter already is.
    addChild(iconTypePresenter);
    return this;
  }

  public void bindData(Object model) {
    bindModel(model);
  }

  public void unbindData() {
    unbindModel();
  }
}
