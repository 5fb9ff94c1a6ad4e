/*
 * Hides the soft keyboard that an edit field brought up.
 */
package com.brarofen.base.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard.
 */
public final class KeyboardUtils {

  private KeyboardUtils() {
  }

  public static void hideSoftInput(EditText editText) {
    InputMethodManager manager =
        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager != null) {
      // Hiding goes by the field's window token, so it has an effect only while the field is
      // attached to a window.
      manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
  }
}
