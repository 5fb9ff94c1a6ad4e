/*
 * Binds an ad model to an AutoPlayVideoAdListItem view and registers with the page context for
 * pause, resume and visibility events. The visible flag remembers the last visibility, so a resume
 * restarts playback only for a card that was visible. Unbinding removes the listener and stops the
 * autoplay.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.AutoPlayVideoAdModel;
import com.brarofen.eyepetizer.ui.view.AutoPlayVideoAdListItem;

/**
 * A video ad card in a list: it plays while its page is shown and stops when the page goes.
 */
class AutoPlayVideoAdPresenter extends BasePresenter implements EyepetizerPageContext.ListViewStateListener {

  /**
   * Starts false, so a resume that arrives before any visibility event does not start playback.
   */
  private boolean visible;

  private AutoPlayVideoAdListItem item() {
    // Casts the view, so this presenter must only be attached to an AutoPlayVideoAdListItem.
    return (AutoPlayVideoAdListItem) view();
  }

  @Override
  protected void bind(Model model) {
    if (model instanceof AutoPlayVideoAdModel) {
      item().bind((AutoPlayVideoAdModel) model);
      // The listener is added only for a matching model, but unbind removes it in every case.
      pageContext().addListViewStateListener(this);
    }
  }

  @Override
  public void unbind() {
    pageContext().removeListViewStateListener(this);
    item().stopAutoPlay();
  }

  @Override
  public void onPause() {
    // Pauses whether or not the card is visible.
    item().pause();
  }

  @Override
  public void onResume() {
    if (visible) {
      item().play();
    }
  }

  @Override
  public void userVisibleChanged(boolean isVisible) {
    // Stored before playing or pausing, so a later onResume sees the new state.
    visible = isVisible;
    if (isVisible) {
      item().play();
    } else {
      item().pause();
    }
  }
}
