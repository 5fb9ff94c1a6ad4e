package com.brarofen.eyepetizer.ui.UserGuide;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;

/**
 * Shows once how the full-screen player is worked by swipes (and, for a 360° video, by turning
 * the device); a tap closes it.
 */
public class PlayerGuideFragment extends DialogFragment {

  /** Told when the guide is closed. */
  public interface GuideListener {
    void onGuideDismissed();
  }

  private GuideListener guideListener;
  /**
   * Read in onCreateView, so it must be set before the dialog is shown.
   */
  private boolean vrMode;

  public void setGuideListener(GuideListener guideListener) {
    this.guideListener = guideListener;
  }

  public void setVrMode(boolean vrMode) {
    this.vrMode = vrMode;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_player_guide, container, false);
    ((TextView) view.findViewById(R.id.guide_text)).setText(vrMode ? R.string.player_guide_vr : R.string.player_guide);
    // A tap anywhere on the guide closes it.
    view.setOnClickListener(v -> dismiss());
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs whenever the view is torn down, by a tap or a back press alike. The listener is a plain
    // field and is not restored if the fragment is re-created.
    if (guideListener != null) {
      guideListener.onGuideDismissed();
    }
  }
}
