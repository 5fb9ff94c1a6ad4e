// Stand-in for outside code (Weibo SDK): Weibo's answer; type 1 answers a share, errCode 0 is success.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
  public int errCode;
  int type;

  public int getType() {
    return type;
  }
}
