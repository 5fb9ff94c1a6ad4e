/*
 * Header card with no content: @Data generates getModelType from the field, defaulting to
 * PGC_DETAIL_HEADER_CARD, and getTitle returns null.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;

@Data
public class PgcDetailHeaderModel extends Model {

  private TemplateType modelType = TemplateType.PGC_DETAIL_HEADER_CARD;



  @Override
  public CharSequence getTitle() {
    return null;
  }

}
