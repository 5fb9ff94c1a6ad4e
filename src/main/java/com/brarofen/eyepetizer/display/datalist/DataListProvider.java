package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.download.DownloadDataList;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one data list for each list type and URL, so that a list screen and the details opened
 * from it page through the same items.
 */
public final class DataListProvider {

  /**
   * One list per key of type and URL; an entry stays until remove is called. Each access goes
   * through a synchronized method, which guards the plain map.
   */
  private static final Map<String, DataList> LISTS = new HashMap<>();

  private DataListProvider() {
  }

  /** The URL of a list type that has one of its own. */
  public static String defaultUrlOf(VideoListType type) {
    switch (type) {
      case SELECTED:
      case FEED:
        return ApiConfig.SELECTED_URL;
      default:
        return null;
    }
  }

  public static synchronized DataList get(VideoListType type, String url) {
    DataListHelper helper = new DataListHelper(type, url);
    // A single video with no URL gets a new list that is not kept here; setVideoId registers it
    // once its URL is known.
    if (type == VideoListType.SINGLE && url == null) {
      return new SingleVideoDataList(helper);
    }
    // The key takes the helper's URL, as remove does, so get and remove find the same entry.
    String key = type + " " + helper.getUrl();
    DataList list = LISTS.get(key);
    if (list == null) {
      list = type == VideoListType.CACHED ? new DownloadDataList(helper)
          : type == VideoListType.VIDEO_REPLY ? new ReplyDataList(helper)
          : type == VideoListType.SINGLE ? new SingleVideoDataList(helper) : new FeedDataList(helper);
      LISTS.put(key, list);
    }
    return list;
  }

  /** Keeps a single video's list under its URL, so that helpers of that URL find it. */
  static synchronized void put(VideoListType type, String url, DataList list) {
    // Unlike get and remove, this key takes the URL as given, not through a helper.
    LISTS.put(type + " " + url, list);
  }

  public static synchronized void remove(VideoListType type, String url) {
    LISTS.remove(type + " " + new DataListHelper(type, url).getUrl());
  }
}
