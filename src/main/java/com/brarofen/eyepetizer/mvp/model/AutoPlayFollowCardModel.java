/*
 * Models an auto-play follow card made of a header describing the followed source, one feed item
 * as content, and ad tracking entries. Values taken from the header fall back when the header is
 * null: isPgc gives false, and the icon and icon type give empty strings. getItemList adapts the
 * single content item to the list-container interface.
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
public class AutoPlayFollowCardModel extends HeaderModel implements IconTypeModel, ItemListContainer, UserTypeModel, Serializable {

  @Expose private FollowHeader header;
  @Expose private FeedModel.Item content;
  @Expose private List<AdTrackModel> adTrack;

  /**
   * True only when the header's follow type is exactly "author".
   */
  @Override
  public boolean isPgc() {
    if (getHeader() == null) {
      return false;
    }
    return "author".equals(getHeader().getFollowType());
  }

  @Override
  public String getCoverImageUrl() {
    return getHeader() == null ? "" : getHeader().getIcon();
  }

  @Override
  public String getIconType() {
    return getHeader() == null ? "" : getHeader().getIconType();
  }

  /**
   * Builds a new one-element list on each call, so adding or removing items there leaves the card
   * unchanged. Content is added even when it is null.
   */
  @Override
  public FeedModel.ItemList getItemList() {
    FeedModel.ItemList itemList = new FeedModel.ItemList();
    itemList.add(content);
    return itemList;
  }

  @Override
  public boolean enableLogShow() {
    return true;
  }

  @Override
  public TemplateType getModelType() {
    return TemplateType.AUTO_PLAY_FOLLOW_CARD;
  }

  @Data
  public static class FollowHeader extends HeaderModel.Header {
    @Expose private String iconType;
    private long time;
    @Expose private boolean showHateVideo;
    @Expose private String followType;
    @Expose private String issuerName;
    @Expose private String tagName;
    @Expose private List<AdTrackModel> adTrack;
  }

}
