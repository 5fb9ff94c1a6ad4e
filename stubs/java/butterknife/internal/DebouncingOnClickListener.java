// Stand-in for outside code (ButterKnife): a click listener that drops any further click in the same main-loop pass.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
  private static final Runnable FRAME_MARK = () -> { };
  private static Handler handler;

  @Override
  public final void onClick(View v) {
    if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
      handler = new Handler(Looper.getMainLooper());
    }
    if (handler.hasCallbacks(FRAME_MARK)) {
      return;
    }
    handler.post(FRAME_MARK);
    doClick(v);
  }

  public abstract void doClick(View v);
}
