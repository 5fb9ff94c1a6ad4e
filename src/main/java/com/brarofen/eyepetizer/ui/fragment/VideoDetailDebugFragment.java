/*
 * Shows a detail dialog that closes when its view is tapped twice in quick succession.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;

public class VideoDetailDebugFragment extends BaseLoggerDialogFragment {

  private static String logTag = VideoDetailDebugFragment.class.getSimpleName();

  @Override protected final String getLogTag() {
    return logTag;
  }

  /**
   * The theme is set in the constructor, before onCreate calls initDialog.
   */
  public VideoDetailDebugFragment() {
    setDialogTheme(R.style.FragmentDialog);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initDialog();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dialog_video_detail, container, false);
    view.setOnClickListener(new VideoDetailDoubleClickListener(this));
    return view;
  }

  /** A double tap closes the dialog. */
  static final class VideoDetailDoubleClickListener implements View.OnClickListener {
    /**
     * Two taps less than this many milliseconds of uptime apart count as a double tap.
     */
    private static final long DOUBLE_TAP_TIME = 400;
    private final VideoDetailDebugFragment fragment;
    /**
     * Uptime of the previous tap; zero before the first one.
     */
    private long lastClick;

    VideoDetailDoubleClickListener(VideoDetailDebugFragment fragment) {
      this.fragment = fragment;
    }

    /**
     * For example, taps at 1000 and 1300 ms are 300 apart, under 400, so the dialog closes.
     * lastClick moves on every tap, so a tap at 1800 is measured from 1300 and gives 500, which
     * does not close it.
     */
    @Override public void onClick(View v) {
      long now = SystemClock.uptimeMillis();
      if (now - lastClick < DOUBLE_TAP_TIME) {
        fragment.dismiss();
      }
      lastClick = now;
    }
  }
}
