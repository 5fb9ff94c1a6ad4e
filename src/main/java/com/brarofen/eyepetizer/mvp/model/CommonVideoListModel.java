/*
 * Carries one page of a video list: the items, counts, refresh data and the URL of the next page,
 * which it offers through LinkedPage.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommonVideoListModel implements LinkedPage, Serializable {

  private static final long serialVersionUID = -8324420954758116059L;
  @Expose
  private FeedModel.ItemList itemList;
  @Expose
  private int count;
  @Expose
  private int total;
  @Expose
  private String nextPageUrl;
  @Expose
  private long nextPublishTime;
  @Expose
  private int refreshCount;
  @Expose
  private long lastStartId;
  @Expose
  private boolean adExist;

  /**
   * Ignores any arguments and returns the stored nextPageUrl as it is, which is null if it was
   * never set.
   */
  @Override
  public String getNextPageUrl(String... args) {
    return nextPageUrl;
  }

}
