/*
 * Lists the 42 card templates, each paired with the exact name that marks it in list data.
 * fromApiTypeName maps a name back to its constant, and getApiTypeName maps a constant to its
 * name, as Model.getLogType does.
 */
package com.brarofen.eyepetizer.mvp.framework;

/**
 * The card templates of a list. The server names each item's template with its api type name; the
 * ordinal is the adapter's view type.
 */
public enum TemplateType {
  /**
   * Order matters: the ordinal is the view type, so inserting or moving a constant shifts every
   * later view type. New templates go at the end.
   */
  BRIEF_CARD("briefCard"),
  END_CARD("endCard"),
  END_CARD_DARK("endCardDark"),
  FOLLOW_CARD("followCard"),
  ISSUE_NAVIGATION_CARD("issueNavigationCard"),
  MESSAGE("message"),
  PGC_INFO("pgcInfo"),
  PGC_DETAIL_HEADER_CARD("pgcDetailHeaderCard"),
  RECTANGLE_CARD("rectangleCard"),
  REPLY_MESSAGE("replyMessage"),
  SQUARE_CARD("squareCard"),
  SQUARE_CARD_OF_AUTHOR("squareCardOfAuthor"),
  TEXT_CARD("textCard"),
  VIDEO_CARD("videoCard"),
  VIDEO_CARD_WITH_AUTO_DOWNLOAD_STATUS("videoCardWithAutoDownloadStatus"),
  VIDEO_CARD_WITH_DOWNLOAD_STATUS("videoCardWithDownloadStatus"),
  VIDEO_CARD_WITH_SELECT("videoCardWithSelect"),
  VIDEO_CARD_WITH_PLAYED_STATUS("videoCardWithPlayedStatus"),
  VIDEO_CARD_WITH_RANKING_TEXT("videoCardWithRankingText"),
  BANNER("banner"),
  VIDEO_REPLY("videoReply"),
  DYNAMIC_INFO("dynamicInfo"),
  VIDEO_COLLECTION_WITH_TITLE("videoCollectionWithTitle"),
  VIDEO_COLLECTION_WITH_COVER("videoCollectionWithCover"),
  VIDEO_COLLECTION_OF_AUTHOR_WITH_COVER("videoCollectionOfAuthorWithCover"),
  VIDEO_COLLECTION_OF_FOLLOW("videoCollectionOfFollow"),
  BANNER_COLLECTION("bannerCollection"),
  VIDEO_COLLECTION_WITH_BRIEF("videoCollectionWithBrief"),
  HORIZONTAL_SCROLL_CARD("horizontalScrollCard"),
  SQUARE_CARD_COLLECTION("squareCardCollection"),
  VIDEO_COLLECTION_OF_HORIZONTAL_SCROLL_CARD("videoCollectionOfHorizontalScrollCard"),
  BLANK_CARD("blankCard"),
  DIVIDER_CARD("dividerCard"),
  VIDEO_SMALL_CARD("videoSmallCard"),
  AD_BANNER("adBanner"),
  AUTO_PLAY_AD("autoPlayAd"),
  AUTO_PLAY_FOLLOW_CARD("autoPlayFollowCard"),
  USER_LIST_CARD("userListCard"),
  AUTO_PLAY_VIDEO_AD("autoPlayVideoAd"),
  PICTURE_FOLLOW_CARD("pictureFollowCard"),
  SMALL_CARD_BANNER("smallCardBanner"),
  VIDEO_COLLECTION_MORE_ITEM("videoCollectionMoreItem");

  /**
   * Matched exactly and case-sensitively by fromApiTypeName. If two constants shared a name, the
   * earlier declared one would win.
   */
  private final String apiTypeName;

  TemplateType(String apiTypeName) {
    this.apiTypeName = apiTypeName;
  }

  public String getApiTypeName() {
    return apiTypeName;
  }

  /** The template the server names, or null for a name this app doesn't show. */
  public static TemplateType fromApiTypeName(String name) {
    // Linear scan in declaration order. "videoCard" gives VIDEO_CARD, while "VideoCard" or a null
    // name matches nothing, because String.equals is case-sensitive and false for null.
    for (TemplateType type : values()) {
      if (type.apiTypeName.equals(name)) {
        return type;
      }
    }
    return null;
  }
}
