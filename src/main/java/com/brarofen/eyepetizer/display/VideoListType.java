package com.brarofen.eyepetizer.display;

/**
 * Where a list of videos comes from; a video keeps it so that its detail pages through the same list.
 */
public enum VideoListType {
  /**
   * DataListHelper parcels the constant's name and reads it back with valueOf, so renaming a
   * constant breaks restoring.
   */
  COMMON, FEED, FOLLOW, SELECTED, FEED_ISSUE, RANK, SEARCH, CACHED, AUTO_CACHE, FAVORITES, HISTORY, DYNAMIC,
  MESSAGE_BOX, REPLY_MESSAGE, VIDEO_REPLY, SINGLE
}
