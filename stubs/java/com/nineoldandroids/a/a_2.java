// Stand-in for outside code (NineOldAndroids, shrunk view helper; "a_2" because a class "a" here would clash with package com.nineoldandroids.a.a).
package com.nineoldandroids.a;

import android.view.View;
import com.nineoldandroids.view.ViewHelper;

public final class a_2 {
  private a_2() {}

  public static void a(View view, float alpha) {
    ViewHelper.setAlpha(view, alpha);
  }

  public static void b(View view, float translationX) {
    ViewHelper.setTranslationX(view, translationX);
  }
}
