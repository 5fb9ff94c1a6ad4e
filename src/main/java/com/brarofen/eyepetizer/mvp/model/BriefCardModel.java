/*
 * Holds a brief card's fields as Gson reads them. Lombok adds accessors and equals and hashCode
 * over these fields only, and the Model overrides map id and icon onto the card's id and cover.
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
 * An author, tag or user in one line: icon, name and a few words, with its follow state.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BriefCardModel extends Model implements Serializable {
  private static final long serialVersionUID = 7750270311420744652L;

  @Expose private int id;
  @Expose private String icon;
  @Expose private String iconType;
  @Expose private String title;
  @Expose private String description;
  /**
   * For this boolean field, Lombok names the getter isIfPgc.
   */
  @Expose private boolean ifPgc;
  @Expose private FollowModel follow;
  @Expose private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.BRIEF_CARD;
  }

  @Override
  public long getModelId() {
    // The int id widens to the long model id.
    return id;
  }

  @Override
  public String getCoverImageUrl() {
    // The icon doubles as the cover image, so anything that loads the cover, such as
    // CommonPresenter's cover view, shows the icon.
    return icon;
  }
}
