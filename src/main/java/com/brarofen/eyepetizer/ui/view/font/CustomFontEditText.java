/*
 * A text field whose font is only changed by calling setFont, which looks the typeface up by name
 * through TypefaceManager and applies it. The constructors take no font from the layout's
 * attributes.
 */
package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field in one of the app's fonts (TypefaceManager).
 */
public class CustomFontEditText extends EditText {

  public CustomFontEditText(Context context) {
    super(context);
  }

  public CustomFontEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setFont(String name) {
    Typeface typeface = TypefaceManager.getTypeface(getContext(), name);
    // When there is no typeface for the name, the current typeface stays.
    if (typeface != null) {
      setTypeface(typeface);
    }
  }
}
