/*
 * Holds a collection of feed items under a header that has its own ad tracking, plus a count and
 * the card's own ad tracking. Subclasses reuse these fields and override only getModelType, so the
 * same JSON shape serves several collection templates.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A horizontal collection of cards under a header with a cover.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class VideoCollectionWithCoverModel extends HeaderModel implements ItemListContainer, Serializable {
  private static final long serialVersionUID = 6084127406829046307L;
  @Expose private CollectionHeader header;
  /**
   * Each entry is a full feed item, so the items inside a collection can be of different
   * templates.
   */
  @Expose private FeedModel.ItemList itemList;
  @Expose private int count;
  @Expose private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.VIDEO_COLLECTION_WITH_COVER;
  }

  @Override
  public String getCoverImageUrl() {
    // Returns null when there is no header, while FollowCardModel returns an empty string in the
    // same case.
    return header == null ? null : header.getIcon();
  }

  @Data
  @EqualsAndHashCode(callSuper = true)
  public static class CollectionHeader extends Header {
    private static final long serialVersionUID = -4430521806371093312L;
    /**
     * The header's ad tracking is a list of its own, kept apart from the adTrack field of the
     * model that holds it.
     */
    @Expose private List<AdTrackModel> adTrack;
  }
}
