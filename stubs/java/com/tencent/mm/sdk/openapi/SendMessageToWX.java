// Stand-in for outside code (WeChat SDK): a message sent to a chat or to the moments (type 2), and its answer.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class SendMessageToWX {
  private SendMessageToWX() {
  }

  public static class Req extends BaseReq {
    public static final int WXSceneSession = 0;
    public static final int WXSceneTimeline = 1;
    static final String SCENE = "wx_scene";
    static final String TITLE = "wx_message_title";
    static final String DESCRIPTION = "wx_message_description";
    static final String URL = "wx_message_url";

    public WXMediaMessage message;
    public int scene;

    @Override
    public int getType() {
      return 2;
    }

    @Override
    void toBundle(Bundle bundle) {
      super.toBundle(bundle);
      bundle.putInt(SCENE, scene);
      if (message != null) {
        bundle.putString(TITLE, message.title);
        bundle.putString(DESCRIPTION, message.description);
        if (message.mediaObject instanceof WXWebpageObject) {
          bundle.putString(URL, ((WXWebpageObject) message.mediaObject).webpageUrl);
        }
      }
    }
  }

  public static class Resp extends BaseResp {
    @Override
    public int getType() {
      return 2;
    }
  }
}
