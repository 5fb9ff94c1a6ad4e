/*
 * Models a card that pairs one feed item with a follow header. Icon type, cover image and title
 * all come from the header, and each falls back to an empty string when the header is null. The
 * item list view wraps the single content item, show logging is on, and isPgc always reports
 * false.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.base.interfaces.IconTypeModel;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.base.interfaces.UserTypeModel;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PictureFollowCardModel extends HeaderModel
    implements IconTypeModel, ItemListContainer, Serializable, UserTypeModel {

  private FollowHeader header;
  private FeedModel.Item content;
  @Expose
  private List<AdTrackModel> adTrack;

  @Data
  public static class FollowHeader extends HeaderModel.Header  {
    @Expose private String iconType;
    private long time;
    @Expose private boolean showHateVideo;

    @Expose private String followType;
    @Expose private String issuerName;
    @Expose private String tagName;
    @Expose private List<AdTrackModel> adTrack;
  }

  @Override public FeedModel.ItemList getItemList() {
    // A new one-element list is built on every call, so edits to the returned list never reach the
    // content field.
    FeedModel.ItemList contentItemList = new FeedModel.ItemList();
    contentItemList.add(content);
    return contentItemList;
  }

  @Override public TemplateType getModelType() {
    return TemplateType.PICTURE_FOLLOW_CARD;
  }

  @Override public String getIconType() {
    // The empty-string fallback applies only to a missing header; a header whose iconType is null
    // still yields null.
    if (getHeader() == null) return "";
    return getHeader().getIconType();
  }

  @Override public String getCoverImageUrl() {
    if (getHeader() == null) return "";
    // The cover image is the header's icon.
    return getHeader().getIcon();
  }

  @Override public CharSequence getTitle() {
    if (header != null) return header.getIssuerName();
    return "";
  }

  @Override public boolean enableLogShow() {
    return true;
  }

  /**
   * This card type is never treated as PGC.
   */
  @Override
  public boolean isPgc() {
    return false;
  }
}
