package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

/**
 * The follow state of an author, tag or user.
 */
@Data
public class FollowModel implements Serializable {
  private static final long serialVersionUID = 2386476593547423413L;
  /**
   * What is followed is named by itemType and itemId together.
   */
  @Expose private String itemType;
  @Expose private int itemId;
  @Expose private boolean followed;
}
