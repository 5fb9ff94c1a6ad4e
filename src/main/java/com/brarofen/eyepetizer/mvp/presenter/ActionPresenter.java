package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.ad.track.AdTrackManager;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.util.AppUtils;

/**
 * A tap on the card opens what its model leads to, through its page. The card's showing and
 * taps are logged and told to its ad trackers.
 */
class ActionPresenter extends BasePresenter {

  @Override
  protected void bind(final Model model) {
    // Every bind logs a show and an impression, so rebinding a recycled view counts again.
    AppUtils.logShow(model);
    AdTrackManager.getInstance().track(model.getAdTrack());
    // This replaces any earlier listener and captures the model bound now.
    view().setOnClickListener(v -> {
      // The click is tracked before logging and before the page handles it.
      AdTrackManager.getInstance().trackClick(model.getAdTrack());
      if (model.enableLogClick()) {
        AppUtils.logClick(ClickElement.CARD, ClickAction.REDIRECT, model.getLogTitle(), model.getActionUrl(), model);
      }
      pageContext().onClick(v, model);
    });
  }

  @Override
  public void unbind() {
    // The listener is cleared so that a recycled view never acts on the old model.
    view().setOnClickListener(null);
  }
}
