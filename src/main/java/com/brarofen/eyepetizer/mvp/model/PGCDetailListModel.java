/*
 * Detail page listing for a content source, with its info, a feed item list, a count and a
 * next-page URL. As a linked page it exposes that URL, while its template type and title stay
 * null.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class PGCDetailListModel extends Model implements LinkedPage, Serializable {
  @Override
  public TemplateType getModelType() {
    return null;
  }

  /**
   * Arguments are ignored; the stored field is returned unchanged.
   */
  @Override
  public String getNextPageUrl(String... args) {
    return nextPageUrl;
  }

  @Override
  public CharSequence getTitle() {
    return null;
  }

  private static final long serialVersionUID = 679614975153332657L;
  @Expose
  private PGCInfoModel pgcInfo;

  /**
   * Reuses the feed's item list type, so entries share the feed's structure.
   */
  @Expose
  private FeedModel.ItemList itemList;

  @Expose
  private long count;

  @Expose
  private String nextPageUrl;


}
