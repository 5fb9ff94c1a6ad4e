package com.brarofen.eyepetizer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Helpers for screens and their views.
 */
public final class ActivityUtils {

  private ActivityUtils() {
  }

  /** The layout inflated on its own, with no parent. */
  public static View inflateView(Context context, int layout) {
    return LayoutInflater.from(context).inflate(layout, null);
  }

  /** The activity that the view is shown in, or null. */
  public static Activity getActivity(View view) {
    Context context = view == null ? null : view.getContext();
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return (Activity) context;
  }

  /** Asks to confirm; each button closes the dialog and tells its listener (either may be null). */
  public static AlertDialog showConfirmDialog(Activity activity, String title, String message, String ok,
      String cancel, final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
    return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setPositiveButton(ok, (dialog, which) -> {
          if (okListener != null) {
            okListener.onClick(null);
          }
        })
        .setNegativeButton(cancel, (dialog, which) -> {
          if (cancelListener != null) {
            cancelListener.onClick(null);
          }
        }).show();
  }
}
