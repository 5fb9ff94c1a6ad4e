package com.brarofen.nirvana.framework.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter with children: each child shows the same model in this presenter's view or in a
 * view inside it, and is bound and unbound with it.
 */
public class Presenter extends BasePresenter {

  private final List<BasePresenter> children = new ArrayList<>();
  private final List<Integer> childViewIds = new ArrayList<>();

  public Presenter() {
  }

  public Presenter(View view, Object pageContext) {
    attach(view, pageContext);
  }

  /** Adds a child on this presenter's own view. */
  public Presenter addChild(BasePresenter child) {
    // Id 0 means this presenter's own view.
    return addChild(0, child);
  }

  /** Adds a child on the view of the id inside this one; a child whose view is missing stays idle. */
  public Presenter addChild(int viewId, BasePresenter child) {
    children.add(child);
    childViewIds.add(viewId);
    // A child added after attach is attached now; one added before waits for attach().
    if (isAttached()) {
      attachChild(children.size() - 1);
    }
    return this;
  }

  private void attachChild(int i) {
    int viewId = childViewIds.get(i);
    // The child view is looked up once, at attach.
    View childView = viewId == 0 ? view() : view().findViewById(viewId);
    if (childView != null) {
      children.get(i).attach(childView, pageContext());
    }
  }

  @Override
  void attach(View view, Object pageContext) {
    // Own view first, so attachChild can look up ids inside it.
    super.attach(view, pageContext);
    for (int i = 0; i < children.size(); i++) {
      attachChild(i);
    }
  }

  @Override
  void performBind(Object model) {
    // The parent binds before its children; unbinding runs the other way round.
    super.performBind(model);
    for (BasePresenter child : children) {
      if (child.isAttached()) {
        child.performBind(model);
      }
    }
  }

  @Override
  void performUnbind() {
    // Children let go first, while the parent still holds the model.
    for (BasePresenter child : children) {
      if (child.isAttached()) {
        child.performUnbind();
      }
    }
    super.performUnbind();
  }

  public void bindModel(Object model) {
    performBind(model);
  }

  public void unbindModel() {
    performUnbind();
  }
}
