/*
 * Holds one page of a category's video list: the paging and item fields inherited from
 * CommonVideoListModel, plus a CategoryInfo describing the category. Lombok @Data supplies the
 * accessors, equals, hashCode and toString.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class CategoryVideoListModel extends CommonVideoListModel implements Serializable {

  private static final long serialVersionUID = 1950035402792613057L;
  @Expose
  private CategoryInfo categoryInfo;

  /**
   * This is a non-static inner class, so each CategoryInfo instance is bound to an enclosing
   * CategoryVideoListModel instance.
   */
  @Data
  public class CategoryInfo implements Serializable {

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private String headerImage;
    @Expose
    private String actionUrl;
    @Expose
    private FollowModel follow;
    @Expose
    private int tagFollowCount;
    @Expose
    private int tagVideoCount;
    @Expose
    private int tagDynamicCount;

  }

}
