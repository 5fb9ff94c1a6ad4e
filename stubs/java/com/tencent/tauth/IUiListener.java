// Stand-in for outside code (QQ SDK): told the answer of a QQ call.
package com.tencent.tauth;

public interface IUiListener {
  void onComplete(Object response);
}
