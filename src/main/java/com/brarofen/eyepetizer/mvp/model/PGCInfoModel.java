/*
 * Holds profile-style data for one account: identity, text, area, registration date, follow,
 * video, share and collect counts with their action URLs, follow and shield state, and ad tracking
 * entries. It reports the PGC_INFO template, exposes the icon as its cover image, the name as
 * title and the description as subtitle, and turns off both click and show logging.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class PGCInfoModel extends Model implements Serializable {

  /**
   * A fixed serialVersionUID keeps Java-serialized instances readable; changing it makes earlier
   * serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = -1718730323512101654L;

  @Expose
  private int id;

  @Expose
  private String icon;

  @Expose
  private String cover;

  @Expose
  private String name;

  @Expose
  private String brief;

  @Expose
  private String description;

  @Expose
  private String area;

  @Expose
  private String gender;

  @Expose
  private Date registDate;

  @Expose
  private long followCount;

  @Expose
  private long videoCount;

  @Expose
  private long shareCount;

  @Expose
  private long collectCount;

  @Expose
  private long myFollowCount;

  @Expose
  private String videoCountActionUrl;

  @Expose
  private String myFollowCountActionUrl;

  @Expose
  private String followCountActionUrl;

  @Expose
  private boolean self;

  @Expose
  private FollowModel follow;

  @Expose
  private ShieldModel shield;

  @Expose
  private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.PGC_INFO;
  }

  @Override
  public String getCoverImageUrl() {
    // The image shown for this model is the small icon, not the cover field.
    return icon;
  }


  /**
   * Clicks on this model are not logged.
   */
  @Override
  public boolean enableLogClick() {
    return false;
  }

  /**
   * Showing this model is not logged either.
   */
  @Override
  public boolean enableLogShow() {
    return false;
  }

  @Override
  public CharSequence getTitle() {
    return name;
  }

  @Override
  public String getSubTitle() {
    return description;
  }
}
