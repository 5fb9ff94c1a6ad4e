/*
 * Serializable record of a device id and the ids of liked and disliked videos; both lists start
 * empty.
 */
package com.brarofen.eyepetizer.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendUserAction implements Serializable {

  private static final long serialVersionUID = -585035351950862422L;

  public String udid;
  public List<Integer> likedVideoIdList = new ArrayList<>();
  public List<Integer> dislikedVideoIdList;

  public RecommendUserAction() {
    dislikedVideoIdList = new ArrayList<>();
  }
}
