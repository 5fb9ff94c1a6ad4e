/*
 * Holds one ad tracking entry: an organization, view, click and play URLs, and a version, with the
 * organization exposed as the title.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdTrackModel extends Model implements Serializable {
  private static final long serialVersionUID = 71381000925654743L;

  @Expose private String organization;
  @Expose private String viewUrl;
  @Expose private String clickUrl;
  @Expose private String playUrl;
  @Expose private int version;

  /**
   * Tracking entries carry no template type.
   */
  @Override
  public TemplateType getModelType() {
    return null;
  }

  @Override
  public CharSequence getTitle() {
    return organization;
  }
}
