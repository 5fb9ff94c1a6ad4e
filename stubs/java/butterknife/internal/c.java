// Stand-in for outside code (ButterKnife): the shrunk twin of Utils that some _ViewBinding classes call.
package butterknife.internal;

import android.view.View;

public final class c {
  private c() {}

  public static View a(View source, int id, String who) {
    return Utils.findRequiredView(source, id, who);
  }

  public static <T> T a(View source, int id, String who, Class<T> cls) {
    return Utils.findOptionalViewAsType(source, id, who, cls);
  }

  public static <T> T b(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }

  public static <T> T c(View view, int id, String who, Class<T> cls) {
    return Utils.castView(view, id, who, cls);
  }
}
