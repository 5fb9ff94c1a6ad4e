/*
 * Holds only string constants, the names the app's pages go by in its logs, sorted into nested
 * classes. Nothing here reads or checks them, so a value is only meaningful to whatever stores the
 * logs, and changing one changes what is recorded.
 */
package com.brarofen.eyepetizer.log;

/**
 * The names under which the app's pages are logged.
 */
public final class EyepetizerLogger {

  /**
   * Never constructed; the constants are reached through the nested classes.
   */
  private EyepetizerLogger() {
  }

  public static final class PageNames {
    /**
     * The only value in this class that does not read as a page name: it ends in ":/".
     */
    public static final String base = "eyepetizer:/";
    public static final String ACCOUNT_LOGIN = "account_login";
    public static final String COMMON_VIDEO_LIST = "common_video_list";
    public static final String CONTRIBUTE = "contribute";
    public static final String DETAIL_MORE = "detail_more";
    public static final String DISCOVERY = "discovery";
    /**
     * Kept under a lower-case name like base, while the others in this class are upper case.
     */
    public static final String embeddedList = "embedded_list";
    public static final String FAVORITE = "favorite";
    public static final String FEEDBACK = "feedback";
    public static final String FOLLOW = "follow";
    public static final String HISTORY = "history";
    public static final String HOME = "home";
    public static final String HOT_REPLY = "hot_reply";
    public static final String MAIN_MENU = "main_menu";
    public static final String NOTIFICATION = "notification";
    public static final String RANK_LIST = "rank_list";
    public static final String REPLY_ADD = "reply_add";
    public static final String REPLY_MESSAGE_BOX = "reply_message_box";
    public static final String SEARCH = "search";
    public static final String SEARCH_RESULT = "search_result";
    public static final String SETTINGS = "settings";
    public static final String TAG_LIST = "tag_list";
    public static final String VIDEO_DETAIL = "video_detail";
    public static final String TAG_SHARE = "tag_share";
    public static final String VIDEO_SHARE = "video_share";
    public static final String WEB_SHARE = "web_share";
    public static final String WEB_VIEW = "web_view";
  }

  public static final class PageName {
    public static final String CATEGORY = "category";
    public static final String COMMON = "common";
    /**
     * Same string as PageNames.CONTRIBUTE, so a log entry cannot tell the two apart by value
     * alone.
     */
    public static final String CONTRIBUTE = "contribute";
    public static final String REPLY = "reply";
  }

  public static final class Page {
    public static final String VIDEO_PLAYER = "video_player";
    public static final String VIDEO_REPLIES = "video_replies";
  }

  public static final class PageUrl {
    public static final String PGC_SHARE = "pgc_share";
  }

  /**
   * Differs from PageNames only in the case of its first letter; the two are separate classes.
   */
  public static final class pageNames {
    public static final String replyPage = "reply_page";
  }
}
