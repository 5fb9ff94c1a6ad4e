/*
 * One page of replies read from Expose-marked fields, with its count, overall total and the URL of
 * the next page for paging.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ReplyListModel implements LinkedPage, Serializable {

  private static final long serialVersionUID = -7631989368490041614L;
  @Expose
  private List<ReplyModel> replyList;
  @Expose
  private int count;
  @Expose
  private String nextPageUrl;
  @Expose
  private long total;

  /**
   * Ignores the params and returns the stored URL as is.
   */
  @Override
  public String getNextPageUrl(String... params) {
    return nextPageUrl;
  }
}
