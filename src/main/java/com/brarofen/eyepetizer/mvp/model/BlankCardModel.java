/*
 * Holds one spacing value for a gap card. It has no id, title or cover, so the Model defaults
 * apply.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Empty space between cards, of a height in dp.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BlankCardModel extends Model implements Serializable {
  private static final long serialVersionUID = 2267409468231655208L;

  @Expose private int height;

  @Override
  public TemplateType getModelType() {
    return TemplateType.BLANK_CARD;
  }

  @Override
  public CharSequence getTitle() {
    // No title: getLogTitle logs it as an empty string.
    return null;
  }
}
