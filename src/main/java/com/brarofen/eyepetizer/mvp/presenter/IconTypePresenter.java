/*
 * Rounds a header icon into a circle when the model's icon type is "round" and clears any rounding
 * otherwise. It extends a different BasePresenter that binds an Object, and it finds the icon
 * through view() directly.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.interfaces.IconTypeModel;
import com.brarofen.nirvana.framework.ui.BasePresenter;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shapes a header's icon as its model's icon type says: "round" is a circle, anything else square.
 */
class IconTypePresenter extends BasePresenter {

  @Override
  protected void bind(Object model) {
    View icon = view().findViewById(R.id.header_icon);
    // Acts only when the model has an icon type and the icon is a SimpleDraweeView, so a plain
    // ImageView keeps its shape.
    if (!(model instanceof IconTypeModel) || !(icon instanceof SimpleDraweeView)) {
      return;
    }
    GenericDraweeHierarchy hierarchy = ((SimpleDraweeView) icon).getHierarchy();
    // The comparison is exact and case-sensitive, so "Round" or an empty string gives a square
    // icon.
    if ("round".equals(((IconTypeModel) model).getIconType())) {
      RoundingParams params = new RoundingParams();
      params.setRoundAsCircle(true);
      hierarchy.setRoundingParams(params);
    } else {
      // Clearing the rounding returns a view bound earlier to a round icon to square.
      hierarchy.setRoundingParams(null);
    }
  }
}
