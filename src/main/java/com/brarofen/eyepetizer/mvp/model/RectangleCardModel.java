/*
 * Holds one rectangle card's Expose-marked fields; Lombok's Data adds accessors, and the overrides
 * map id, title, image and ad tracking onto the base Model's generic getters.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RectangleCardModel extends Model implements Serializable {

  private static final long serialVersionUID = 2639623525677745137L;
  @Expose
  private int id;
  @Expose
  private String title;
  @Expose
  private String image;
  @Expose
  private boolean shade;
  @Expose
  private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.RECTANGLE_CARD;
  }

  @Override
  public long getModelId() {
    // The int id widens to the long that getModelId returns.
    return id;
  }

  @Override
  public CharSequence getTitle() {
    return title;
  }

  @Override
  public List<AdTrackModel> getAdTrack() {
    return adTrack;
  }

  @Override
  public String getCoverImageUrl() {
    return image;
  }

  /**
   * Returns false for every card of this type, opting out of show logging.
   */
  @Override
  public boolean enableLogShow() {
    return false;
  }
}
