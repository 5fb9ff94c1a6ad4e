// Stand-in for outside code (ButterKnife): view lookups the _ViewBinding classes call.
package butterknife.internal;

import android.content.res.Resources;
import android.view.View;

public final class Utils {
  private Utils() {}

  public static View findRequiredView(View source, int id, String who) {
    View view = source.findViewById(id);
    if (view == null) {
      // This message leaves out the hint ButterKnife adds about marking an optional view @Nullable
      // or a method @Optional.
      throw new IllegalStateException("Required view " + describe(source, id) + " for " + who
          + " was not found in the layout");
    }
    return view;
  }

  public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
    return castView(findRequiredView(source, id, who), id, who, cls);
  }

  public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
    View view = source.findViewById(id);
    return view == null ? null : castView(view, id, who, cls);
  }

  public static <T> T castView(View view, int id, String who, Class<T> cls) {
    try {
      return cls.cast(view);
    } catch (ClassCastException e) {
      throw new IllegalStateException("View " + describe(view, id) + " for " + who + " is a "
          + view.getClass().getName() + ", not a " + cls.getName(), e);
    }
  }

  private static String describe(View view, int id) {
    try {
      return "'" + view.getResources().getResourceEntryName(id) + "' (ID " + id + ")";
    } catch (Resources.NotFoundException e) {
      return "with ID " + id;
    }
  }
}
