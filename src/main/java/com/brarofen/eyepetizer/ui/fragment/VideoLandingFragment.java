package com.brarofen.eyepetizer.ui.fragment;

/**
 * A landing page that LandingActivity knows of but nothing shows yet. Back on it leaves the app.
 */
public class VideoLandingFragment extends BaseLoggerFragment {

  public void handleBackPressed() {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }
}
