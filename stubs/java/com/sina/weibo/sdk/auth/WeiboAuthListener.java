// Stand-in for outside code (Weibo SDK): told the answer of a Weibo sign-in.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public interface WeiboAuthListener {
  void onComplete(Bundle values);
}
