// Stand-in for outside code (WeChat SDK): a request between the app and WeChat; it travels as intent extras.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
  static final String TYPE = "wx_type";
  static final String TRANSACTION = "wx_transaction";

  public String transaction;

  public abstract int getType();

  void toBundle(Bundle bundle) {
    bundle.putInt(TYPE, getType());
    bundle.putString(TRANSACTION, transaction);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(type=" + getType() + ", transaction=" + transaction + ")";
  }
}
