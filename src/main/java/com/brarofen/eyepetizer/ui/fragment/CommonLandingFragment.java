/*
 * Shows a landing screen with the start-page image from the online config when one is set. After
 * 1.5 seconds of being resumed it routes onward with a fade and finishes its activity. The delayed
 * task is posted in onResume and removed in onPause, so leaving the screen early cancels it and
 * coming back restarts the full delay.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.OnlineConfig;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.HandlerUtil;
import com.brarofen.eyepetizer.util.UrlRouter;

/**
 * The plain landing page: the app's name and slogan over the configured start-page image, then the
 * home screen after a short delay.
 */
public class CommonLandingFragment extends BaseLoggerFragment {

  static final long LANDING_DELAY_MS = 1500L;

  private final Runnable goHome = new Runnable() {
    @Override public void run() {
      // Skips routing if the fragment is no longer alive when the delay ends.
      if (AppUtils.isFragmentAlive(CommonLandingFragment.this)) {
        UrlRouter.routeWithAnimation(getActivity(), false, R.anim.fragment_dialog_fade_out,
            R.anim.fragment_dialog_fade_out_fast);
        // Finishing the activity means going back from the next screen does not return here.
        getActivity().finish();
      }
    }
  };

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_common_landing, container, false);
    OnlineConfig config = ShareHelper.getOnlineConfig();
    if (config != null && config.getStartPage() != null) {
      ImageLoader.load((ImageView) root.findViewById(R.id.landing_image),
          config.getStartPage().getImageUrl());
    }
    return root;
  }

  @Override public void onResume() {
    super.onResume();
    HandlerUtil.postDelayed(goHome, LANDING_DELAY_MS);
  }

  @Override public void onPause() {
    HandlerUtil.removeCallbacks(goHome);
    super.onPause();
  }
}
