/*
 * Sets the card view's height to the BlankCardModel's height, converted from dp to pixels; other
 * models leave the height unchanged.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.ViewGroup;

import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.BlankCardModel;
import com.brarofen.eyepetizer.util.AppUtils;

/**
 * Empty space of the card's height.
 */
class BlankCardPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (model instanceof BlankCardModel) {
      // Reuses the view's existing layout params, so the view must already have them.
      ViewGroup.LayoutParams params = view().getLayoutParams();
      // The cast truncates, so 10.7 pixels becomes 10.
      params.height = (int) AppUtils.dpToPx(((BlankCardModel) model).getHeight());
      view().setLayoutParams(params);
    }
  }
}
