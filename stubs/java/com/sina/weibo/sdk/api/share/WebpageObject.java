// Stand-in for outside code (Weibo SDK): a web link to post, with its title and text.
package com.sina.weibo.sdk.api.share;

public class WebpageObject {
  public String title;
  public String description;
  public String actionUrl;
}
