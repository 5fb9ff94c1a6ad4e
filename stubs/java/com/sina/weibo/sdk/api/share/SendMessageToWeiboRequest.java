// Stand-in for outside code (Weibo SDK): a request to post a message with a web link.
package com.sina.weibo.sdk.api.share;

public class SendMessageToWeiboRequest {
  public WebpageObject mediaObject;
}
