package com.brarofen.eyepetizer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * Dialogs over a screen: a message with an OK button, and a loading spinner with its text.
 */
public final class ActivityUtils {

  private ActivityUtils() {
  }

  public static Dialog showMessageDialog(Activity activity, String title, String message) {
    if (activity.isFinishing()) {
      return null;
    }
    return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setPositiveButton(android.R.string.ok, null).show();
  }

  public static Dialog showLoadingDialog(Activity activity, String message) {
    ProgressDialog dialog = new ProgressDialog(activity);
    dialog.setMessage(message);
    dialog.setCancelable(false);
    dialog.show();
    return dialog;
  }
}
