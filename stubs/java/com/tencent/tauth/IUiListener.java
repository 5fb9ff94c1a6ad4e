// Stand-in for outside code (QQ SDK): told when QQ answers a share.
package com.tencent.tauth;

public interface IUiListener {
  /**
   * Unlike QQ's SDK, whose listener also has onError and onCancel, this stub has only onComplete.
   */
  void onComplete(Object response);
}
