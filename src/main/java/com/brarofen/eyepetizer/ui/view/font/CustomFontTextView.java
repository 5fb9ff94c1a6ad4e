/*
 * A TextView whose font is set only in code: setFont looks the typeface up by name through
 * TypefaceManager and applies it when one is found, and setFontType does the same for a name from
 * the FontType enum.
 */
package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view in one of the app's fonts (TypefaceManager).
 */
public class CustomFontTextView extends TextView {

  public CustomFontTextView(Context context) {
    super(context);
  }

  public CustomFontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setFont(String name) {
    Typeface typeface = TypefaceManager.getTypeface(getContext(), name);
    if (typeface != null) {
      setTypeface(typeface);
    }
  }

  /**
   * Keeps an unknown font the same as setFont does: the view's current typeface stays.
   */
  public void setFontType(TypefaceManager.FontType fontType) {
    setFont(fontType.fontName);
  }
}
