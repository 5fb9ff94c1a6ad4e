/*
 * Models an ad banner campaign whose header holds an icon, title and description, with Lombok's
 * @Data generating the accessors.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdCampaignModel extends CampaignModel {
  private static final long serialVersionUID = 8611809091575816680L;

  @Expose AdHeader header;

  @Override
  public TemplateType getModelType() {
    return TemplateType.AD_BANNER;
  }

  @Data
  public static class AdHeader extends Model implements Serializable {
    private static final long serialVersionUID = -5824387969543215713L;

    @Expose String icon;
    @Expose String title;
    @Expose String description;

    /**
     * Returns null because only the outer campaign reports a template type, AD_BANNER.
     */
    @Override
    public TemplateType getModelType() {
      return null;
    }

    /**
     * The header's icon doubles as its cover image URL.
     */
    @Override
    public String getCoverImageUrl() {
      return icon;
    }

    @Override
    public String getDescription() {
      return description;
    }
  }
}
