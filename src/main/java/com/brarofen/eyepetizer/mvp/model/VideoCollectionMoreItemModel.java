/*
 * Carries one text under the VIDEO_COLLECTION_MORE_ITEM template and reports it as the card's
 * title.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The last tile of a collection: it opens the whole of it.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class VideoCollectionMoreItemModel extends Model implements Serializable {
  private static final long serialVersionUID = -2573004170867398123L;

  @Expose private String text;

  @Override
  public TemplateType getModelType() {
    return TemplateType.VIDEO_COLLECTION_MORE_ITEM;
  }

  /**
   * There is no separate title field, so the text is returned, and null when it is missing.
   */
  @Override
  public CharSequence getTitle() {
    return text;
  }
}
