/*
 * Pairs a header naming an author, tag or user with one nested feed item as content, plus ad
 * tracking entries. Its model id comes from the content's model, and its icon shape and cover come
 * from the header, with a fallback for each missing part. getItemList wraps the single content
 * item so the card can be handled like a collection with one entry.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.IconTypeModel;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A video under the header of the author, tag or user it came from.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class FollowCardModel extends HeaderModel implements IconTypeModel, ItemListContainer, Serializable {
  private static final long serialVersionUID = 4311097135846250621L;

  @Expose private Header header;
  /**
   * A whole feed item rather than a bare model, so the inner card keeps its own template type.
   */
  @Expose private FeedModel.Item content;
  @Expose private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.FOLLOW_CARD;
  }

  /** The card is known by its content. */
  @Override
  public long getModelId() {
    // Returns 0 when content is absent or its data is null, as with an inner item of a template
    // that has no model class.
    Model data = content == null ? null : content.getData();
    return data == null ? 0 : data.getModelId();
  }

  @Override
  public boolean isPgc() {
    // True only for followType "author"; any other value, or no header, gives false.
    return header != null && "author".equals(header.getFollowType());
  }

  @Override
  public String getIconType() {
    // An empty string rather than null; any value other than "round" leaves the icon square.
    return header == null ? "" : header.getIconType();
  }

  @Override
  public String getCoverImageUrl() {
    // The cover is the header's icon, not the inner video's cover.
    return header == null ? "" : header.getIcon();
  }

  @Override
  public FeedModel.ItemList getItemList() {
    FeedModel.ItemList itemList = new FeedModel.ItemList();
    // A null content is still added, which gives a list with one null entry.
    itemList.add(content);
    return itemList;
  }

  @Override
  public boolean enableLogShow() {
    return true;
  }

  @Data
  @EqualsAndHashCode(callSuper = true)
  public static class Header extends HeaderModel.Header {
    private static final long serialVersionUID = -6412934906374618547L;
    @Expose private String iconType;
    @Expose private boolean showHateVideo;
    @Expose private String followType;
    @Expose private String issuerName;
    @Expose private String tagName;
    @Expose private long time;

    /**
     * Adds a get-style accessor alongside the is-style one that Lombok generates for the boolean.
     */
    public boolean getShowHateVideo() {
      return showHateVideo;
    }
  }
}
