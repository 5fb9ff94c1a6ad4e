package com.brarofen.eyepetizer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;

/**
 * Dialogs over a screen: a message with an OK button, and a loading spinner with its text.
 * Helpers for screens and their views: a message dialog with an OK button, a loading spinner with
 * its text, a layout inflated on its own.
 * Helpers for screens and their views: a message dialog with an OK button, a loading spinner with
 * its text, a dialog asking to go on, a layout inflated on its own.
 */
public final class ActivityUtils {

  private ActivityUtils() {
  }

  public static Dialog showMessageDialog(Activity activity, String title, String message) {
    // A finishing activity cannot show the dialog, so this returns null and callers must check for
    // it.
    if (activity.isFinishing()) {
      return null;
    }
    return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setPositiveButton(android.R.string.ok, null).show();
  }

  public static Dialog showLoadingDialog(Activity activity, String message) {
    ProgressDialog dialog = new ProgressDialog(activity);
    dialog.setMessage(message);
    // Back cannot close it, so the caller must dismiss the returned dialog.
    dialog.setCancelable(false);
    dialog.show();
    return dialog;
  }

  /** The activity that the view is shown in, or null. */
  public static Activity getActivity(View view) {
    Context context = view == null ? null : view.getContext();
    // This walks the wrappers, such as a theme wrapper, down to the activity. It gives null once a
    // base is not a wrapper, as for the application.
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  /**
   * A dialog asking to go on, with its title, message and button texts; a null message or button
   * text takes the app's default. The listeners may be null.
   */
  public static Dialog showDialog(Context context, String title, String message, String positiveText,
      String negativeText, DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
    return new AlertDialog.Builder(context).setTitle(title)
        .setMessage(message != null ? message : context.getString(R.string.dialog_go_on))
        .setPositiveButton(positiveText != null ? positiveText : context.getString(android.R.string.ok), positiveListener)
        .setNegativeButton(negativeText != null ? negativeText : context.getString(android.R.string.cancel), negativeListener)
        .setOnCancelListener(cancelListener)
        .show();
  }

  /** The layout inflated on its own, with no parent. */
  public static View inflateView(Context context, int layout) {
    // With no parent, the root's layout params from the XML are not applied.
    return LayoutInflater.from(context).inflate(layout, null);
  }

  /** The layout inflated on its own; the same as inflateView. */
  public static View inflate(Context context, int layout) {
    return inflateView(context, layout);
  }

  /** Dims a blurred picture a little, so what is drawn over it stands out. */
  public static void prepareBlurView(ImageView view) {
    // The filter is black at alpha 0x33, that is 51 of 255 or about 20%.
    view.setColorFilter(0x33000000);
  }

  /** Sets the view's opacity from 0 (clear) to 255 (opaque). */
  public static void setAlpha(View view, int alpha) {
    if (view != null) {
      // The alpha is clamped first: 300 becomes 255, or 1.0, and 128 becomes about 0.5.
      view.setAlpha(Math.max(0, Math.min(255, alpha)) / 255f);
    }
  }

  /** Asks to confirm; each button closes the dialog and tells its listener (either may be null). */
  public static AlertDialog showConfirmDialog(Activity activity, String title, String message, String ok,
      String cancel, final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
    return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setPositiveButton(ok, (dialog, which) -> {
          if (okListener != null) {
            // The listeners get null as their view.
            okListener.onClick(null);
          }
        })
        .setNegativeButton(cancel, (dialog, which) -> {
          if (cancelListener != null) {
            cancelListener.onClick(null);
          }
        }).show();
  }

  /** Opens the web page in the app under its title; the opener names itself with from ("" for none). */
  public static void openPage(Activity activity, String from, String title, String url) {
    com.brarofen.eyepetizer.ui.activity.WebViewActivity.start(activity, title, url);
  }
}
