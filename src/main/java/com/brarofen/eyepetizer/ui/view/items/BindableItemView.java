package com.brarofen.eyepetizer.ui.view.items;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;

/**
 * A tile that shows any card's model by itself, and lets go of it when its list recycles it.
 */
public interface BindableItemView {
  void bind(Model model, EyepetizerPageContext pageContext);

  /**
   * Drops what bind set, before the view is bound again.
   */
  void recycle();
}
