// Stand-in for outside code (NineOldAndroids, shrunk animator proxy): a = proxy needed, a(View) wraps, b(float) rotates.
package com.nineoldandroids.a.a;

import android.view.View;
import com.nineoldandroids.view.animation.AnimatorProxy;

public final class a {
  public static final boolean a = AnimatorProxy.NEEDS_PROXY;

  private final AnimatorProxy proxy;

  private a(AnimatorProxy proxy) {
    this.proxy = proxy;
  }

  public static a a(View view) {
    return new a(AnimatorProxy.wrap(view));
  }

  public void b(float rotation) {
    proxy.setRotation(rotation);
  }
}
