package com.brarofen.eyepetizer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Helpers for screens and their views: a message dialog with an OK button, a loading spinner with
 * its text, a layout inflated on its own.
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

  /** The layout inflated on its own, with no parent. */
  public static View inflateView(Context context, int layout) {
    return LayoutInflater.from(context).inflate(layout, null);
  }
}
