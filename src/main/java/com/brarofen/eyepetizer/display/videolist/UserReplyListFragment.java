package com.brarofen.eyepetizer.display.videolist;

/** A user's replies, in the order the URL's strategy gives (date or likeCount). */
public class UserReplyListFragment extends ReplyListFragment {

  public static UserReplyListFragment newInstance(String url) {
    UserReplyListFragment fragment = new UserReplyListFragment();
    // A user's replies have no background image.
    fragment.setArguments(arguments(url, ""));
    return fragment;
  }
}
