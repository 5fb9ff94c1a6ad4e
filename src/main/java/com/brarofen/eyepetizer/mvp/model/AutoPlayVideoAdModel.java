/*
 * Holds a video ad's fields as Gson reads them. Lombok's @Data makes the getters and setters, and
 * equals and hashCode cover only this class's fields, not Model's.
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
 * A video ad in a collection: it plays, muted, while it is the tile in view.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AutoPlayVideoAdModel extends Model implements Serializable {
  private static final long serialVersionUID = 6624707474218001466L;

  @Expose private int id;
  /**
   * Lombok's getTitle returns this String, which fulfils Model's abstract CharSequence getTitle.
   */
  @Expose private String title;
  @Expose private String description;
  @Expose private String icon;
  @Expose private String imageUrl;
  @Expose private String url;
  @Expose private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.AUTO_PLAY_VIDEO_AD;
  }

  @Override
  public long getModelId() {
    // The int id widens to the long model id used for id lookups.
    return id;
  }

  @Override
  public String getCoverImageUrl() {
    // The cover shown is imageUrl; url is a separate field and plays no part in this.
    return imageUrl;
  }
}
