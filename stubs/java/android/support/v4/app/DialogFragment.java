// Stand-in for outside code (support library DialogFragment), written from the app's calls.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment {
  private boolean showsDialog = true;
  private int theme;
  private Dialog dialog;
  private boolean dismissed;

  /**
   * The style argument is dropped and only the theme is kept, whereas the support library also
   * stores the style and switches to a panel theme for STYLE_NO_FRAME or STYLE_NO_INPUT.
   */
  public void setStyle(int style, int theme) {
    this.theme = theme;
  }

  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new Dialog(getActivity(), theme);
  }

  public void show(FragmentManager manager, String tag) {
    dismissed = false;
    manager.beginTransaction().add(0, this, tag).commit();
  }

  public void dismiss() {
    if (dismissed) {
      return;
    }
    dismissed = true;
    if (dialog != null) {
      dialog.dismiss();
    }
    if (fragmentManager != null) {
      fragmentManager.beginTransaction().remove(this).commit();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showsDialog = containerId == 0;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (!showsDialog) {
      return;
    }
    dialog = onCreateDialog(savedInstanceState);
    if (getView() != null) {
      dialog.setContentView(getView());
    }
    dialog.setOwnerActivity(getActivity());
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface d) {
        if (d == dialog) {
          dismiss();
        }
      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    if (dialog != null) {
      dialog.show();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (dialog != null) {
      dialog.hide();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (dialog != null) {
      Dialog d = dialog;
      dialog = null;
      d.dismiss();
    }
  }
}
