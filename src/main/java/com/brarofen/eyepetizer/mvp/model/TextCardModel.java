/*
 * Text card model. The title is the card text, and the template is always TEXT_CARD. The log type
 * extends the base log type with the card's Type in lower case. Type constants are read from
 * lower-case JSON strings through SerializedName.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;
import com.brarofen.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Text Card Model
 */
@EqualsAndHashCode
@ToString
public class TextCardModel extends Model implements Serializable {

  @Expose @Getter @Setter private Type type;
  @Expose @Getter @Setter private String text;
  @Expose @Getter @Setter private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.TEXT_CARD;
  }

  @Override public String getLogType() {
    String type = super.getLogType();
    // Example: a base value "card" with type HEADER2 gives "card-header2". If either the base
    // value or the type is null, the base value is returned unchanged.
    return type != null && this.type != null ? type + "-" + this.type.name().toLowerCase() : type;
  }

  @Override
  public CharSequence getTitle() {
    return text;
  }

  /**
   * A public setter for the inherited actionUrl, so callers can assign this card's link directly.
   */
  public void setActionUrl(String actionUrl) {
    this.actionUrl = actionUrl;
  }

  /**
   * Gson matches the JSON strings "header1" to "footer2" to these constants, not the constant
   * names.
   */
  public enum Type implements Serializable {
    @SerializedName("header1")
    HEADER1,
    @SerializedName("header2")
    HEADER2,
    @SerializedName("header3")
    HEADER3,
    @SerializedName("header4")
    HEADER4,
    @SerializedName("header5")
    HEADER5,
    @SerializedName("footer1")
    FOOTER1,
    @SerializedName("footer2")
    FOOTER2
  }

  private static final long serialVersionUID = 6362805824685213897L;
}
