package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's fonts, kept as assets/fonts/<name>.ttf and loaded once each.
 */
public final class TypefaceManager {

  public static final String LOBSTER = "Lobster";
  public static final String BOLD = "Bold";

  public enum FontType {
    LOBSTER(TypefaceManager.LOBSTER), BOLD(TypefaceManager.BOLD);

    final String fontName;

    FontType(String fontName) {
      this.fontName = fontName;
    }
  }

  /**
   * Also holds null for a name that failed to load, so a missing asset is tried only once.
   */
  private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

  private TypefaceManager() {
  }

  /** The font of the name, or null when the app has none of it. */
  public static synchronized Typeface getTypeface(Context context, String name) {
    if (name == null) {
      return null;
    }
    if (!TYPEFACES.containsKey(name)) {
      Typeface typeface;
      try {
        // The application context keeps the cache from holding on to an activity.
        typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + name + ".ttf");
      } catch (RuntimeException e) {
        typeface = null;
      }
      TYPEFACES.put(name, typeface);
    }
    return TYPEFACES.get(name);
  }
}
