// Stand-in for outside code (WeChat SDK): WeChat's answer to a request; errCode 0 is success.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
  public int errCode;
  public String transaction;

  public abstract int getType();
}
