package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.io.Serializable;

/**
 * A line between two cards; it goes with the card before it.
 */
public class DividerCardModel extends Model implements Serializable {
  private static final long serialVersionUID = 8146452934451398812L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.DIVIDER_CARD;
  }

  @Override
  public CharSequence getTitle() {
    // A divider has no title, so getLogTitle logs empty text.
    return null;
  }
}
