/*
 * Holds a banner's fields as Gson reads them. The template is BANNER, the image serves as the
 * cover, and the int id serves as the model id.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A banner that opens its action URL, or plays the video it carries.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CampaignModel extends Model implements Serializable {
  private static final long serialVersionUID = -3524390282935117146L;
  @Expose private int id;
  @Expose private String title;
  @Expose private String description;
  @Expose private String image;
  @Expose private boolean shade;
  /**
   * Null when the banner carries no video.
   */
  @Expose private VideoModel videoModel;
  @Expose private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.BANNER;
  }

  @Override
  public long getModelId() {
    return id;
  }

  @Override
  public String getCoverImageUrl() {
    // image is the cover; anything that loads the cover shows it.
    return image;
  }
}
