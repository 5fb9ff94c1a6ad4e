/*
 * Carries one line of text from the feed and reports it under the ISSUE_NAVIGATION_CARD template.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A line that leads to the issues before this one.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class IssueNavigationCardModel extends Model implements Serializable {
  private static final long serialVersionUID = 1934012876523101947L;

  @Expose private String text;

  @Override
  public TemplateType getModelType() {
    return TemplateType.ISSUE_NAVIGATION_CARD;
  }

  /**
   * There is no separate title field, so the text is returned as the title, and a missing text
   * gives null.
   */
  @Override
  public CharSequence getTitle() {
    return text;
  }
}
