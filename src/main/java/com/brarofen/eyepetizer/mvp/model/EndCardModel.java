/*
 * Holds the closing text of a list. getTitle supplies the app's own end string when none was sent.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The words at the end of a list.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EndCardModel extends Model implements Serializable {
  private static final long serialVersionUID = -4416342108751064528L;

  @Expose private String text;

  @Override
  public TemplateType getModelType() {
    return TemplateType.END_CARD;
  }

  /** The words sent, or else the app's own. */
  @Override
  public CharSequence getTitle() {
    // Only null falls back to the resource; an empty text string is kept as sent.
    return text == null ? EyepetizerApplication.getResourceString(R.string.the_end) : text;
  }
}
