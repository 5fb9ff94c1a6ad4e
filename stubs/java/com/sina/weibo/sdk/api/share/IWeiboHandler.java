// Stand-in for outside code (Weibo SDK): what the activity that takes Weibo's answers is told.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
  interface Response {
    void onResponse(BaseResponse baseResponse);
  }
}
