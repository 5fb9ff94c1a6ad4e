package com.brarofen.eyepetizer.ui.fragment;

/**
 * A landing page with no view of its own, for LandingActivity. Back on it leaves the app.
 */
public class VideoLandingFragment extends BaseLoggerFragment {

  /**
   * Ends the hosting activity; does nothing while detached.
   */
  public void handleBackPressed() {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }
}
