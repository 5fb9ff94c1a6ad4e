/*
 * A single message adapted to the generic Model display accessors. The title maps straight
 * through, the icon serves as the cover image and the content as the description. The date is
 * turned into a subtitle by TimeFormatter, and logging of its display is switched off.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.util.TimeFormatter;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MessageModel extends Model implements Serializable {
  private static final long serialVersionUID = -4767117464123991689L;

  @Expose
  private int id;

  @Expose
  private String title;

  @Expose
  private String content;

  @Expose
  private String icon;

  @Expose
  private long date;


  /**
   * Ad tracking entries attached to this message.
   */
  @Expose
  private List<AdTrackModel> adTrack;

  @Override
  public boolean enableLogShow() {
    return false;
  }

  /**
   * The int id is widened to long to fit the Model contract.
   */
  @Override
  public long getModelId() {
    return  id;
  }

  @Override
  public TemplateType getModelType() {
    return TemplateType.MESSAGE;
  }

  @Override
  public CharSequence getTitle() {
    return  title;
  }

  @Override
  public String getCoverImageUrl() {
    return  icon;
  }

  /**
   * Formatting runs on every call; the raw date is never cached as text.
   */
  @Override
  public String getSubTitle() {
    return  TimeFormatter.formatDate(date);
  }

  @Override
  public CharSequence getDescription() {
    return  content;
  }
}
