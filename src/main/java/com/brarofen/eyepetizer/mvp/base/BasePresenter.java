package com.brarofen.eyepetizer.mvp.base;

import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;

/**
 * A presenter of a card's model in a list of this app: the page it is on is its page context.
 */
public abstract class BasePresenter extends com.brarofen.nirvana.framework.ui.BasePresenter {

  /**
   * This is final so subclasses bind through the Model overload. A model that is not a Model is
   * never bound.
   */
  @Override
  protected final void bind(Object model) {
    if (model instanceof Model) {
      bind((Model) model);
    }
  }

  protected void bind(Model model) {
  }

  @Override
  public Model model() {
    // Callers get a Model. Any other kind of model would fail this cast.
    return (Model) super.model();
  }

  @Override
  public EyepetizerPageContext pageContext() {
    // The cast holds only when the page context is an EyepetizerPageContext.
    return (EyepetizerPageContext) super.pageContext();
  }

  /** The page the card is on. */
  public EyepetizerPageContext page() {
    return pageContext();
  }
}
