package com.brarofen.eyepetizer.display.datalist;

/**
 * List URLs that a screen sets for the list fragment it opens.
 */
public final class VideoListConfig {

  /** The favourites list of the user whose favourites screen opened last. */
  public static String collectionListUrl;

  /**
   * Holds only static URLs, so it is never made.
   */
  private VideoListConfig() {
  }
}
