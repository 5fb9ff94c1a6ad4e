package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

/**
 * The words at the end of a list on a dark page.
 */
public class EndCardDarkModel extends EndCardModel {
  private static final long serialVersionUID = -3853171860218711209L;

  @Override
  public TemplateType getModelType() {
    // The text is the same as in EndCardModel; only the template, and so the layout, differs.
    return TemplateType.END_CARD_DARK;
  }
}
