package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.TextCardModel;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;

/**
 * A line of text between cards: a header, large and bold the higher it ranks, or a footer in the
 * script font that leads on when it has an action.
 */
class TextCardPresenter extends BasePresenter {

  /**
   * Indexed by the type's ordinal: the first header type is 22sp and the fifth is 14sp. Header
   * types must therefore be the enum's first five constants.
   */
  private static final int[] HEADER_SIZES = {22, 20, 18, 16, 14};

  @Override
  protected void bind(final Model model) {
    if (!(model instanceof TextCardModel)) {
      return;
    }
    TextCardModel.Type type = ((TextCardModel) model).getType();
    CustomFontTextView text = (CustomFontTextView) findViewById(R.id.title);
    boolean footer = type == TextCardModel.Type.FOOTER1 || type == TextCardModel.Type.FOOTER2;
    text.setFont(footer ? TypefaceManager.LOBSTER : TypefaceManager.BOLD);
    // Footers, and a card with no type, get 14sp.
    int size = footer || type == null ? 14 : HEADER_SIZES[type.ordinal()];
    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    text.setText(model.getTitle());
    boolean leads = !TextUtils.isEmpty(model.getActionUrl());
    View arrow = findViewById(R.id.action);
    if (arrow != null) {
      arrow.setVisibility(leads ? View.VISIBLE : View.GONE);
    }
    // The tap and clickability are set on every bind because views are reused. A card with no
    // action URL takes no taps.
    view().setOnClickListener(leads ? v -> pageContext().onClick(v, model) : null);
    view().setClickable(leads);
  }
}
