/*
 * Reads the start-page ad from the online config and shows it. A tick posted once a second from
 * onResume counts down its display time, and pausing stops the tick. Every exit goes through
 * goHome: the countdown reaching zero, the skip view, Back, the jump button and a missing ad.
 * goHome's done flag makes sure the home screen is opened only once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.base.utils.DateUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ad.track.AdTrackManager;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.EyepetizerLogger.PageNames;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.mvp.model.OnlineConfig;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.HandlerUtil;
import com.brarofen.eyepetizer.util.UrlRouter;

/**
 * The start-page image ad, over its blurred copy. It stays for its display time, counting the
 * seconds down when the ad says so, then the home screen follows. The ad decides whether it can be
 * skipped, whether it shows a button to its action URL, and whether the bottom bar shows.
 */
public class AdvertiseLandingFragment extends BaseLoggerFragment {

  /**
   * Used when the ad gives no positive display time.
   */
  static final int DEFAULT_DISPLAY_SECONDS = 3;

  private OnlineConfig.StartPageAd startPageAd;
  private TextView skipView;
  /**
   * Seconds still to show; set in onCreateView and lowered by each tick.
   */
  private int secondsLeft;
  /**
   * Set by goHome. It keeps a later exit from routing again and stops onResume from restarting the
   * tick.
   */
  private boolean done;

  /**
   * Each run lowers the count, then either goes home at zero or redraws the label and posts itself
   * again. For example, a duration of 3 leaves 2, then 1, then reaches 0 and goes home about three
   * seconds after resume.
   */
  private final Runnable tick = new Runnable() {
    @Override public void run() {
      secondsLeft--;
      if (secondsLeft <= 0) {
        goHome();
        return;
      }
      updateSkipView();
      HandlerUtil.postDelayed(this, DateUtil.SECOND);
    }
  };

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_advertise_landing, container, false);
    OnlineConfig config = ShareHelper.getOnlineConfig();
    startPageAd = config == null ? null : config.getStartPageAd();
    if (startPageAd == null) {
      // Posted rather than called directly, so goHome runs after this method has returned the
      // view.
      HandlerUtil.postDelayed(this::goHome, 0);
      return root;
    }
    ImageLoader.load((ImageView) root.findViewById(R.id.ad_blurred_image),
        AppUtils.sizedImageUrl(startPageAd.getBlurredImageUrl(), 0, 0));
    ImageLoader.load((ImageView) root.findViewById(R.id.ad_image),
        AppUtils.sizedImageUrl(startPageAd.getImageUrl(), 0, 0));
    root.findViewById(R.id.ad_bottom_bar)
        .setVisibility(startPageAd.isShowBottomBar() ? View.VISIBLE : View.GONE);

    View jumpView = root.findViewById(R.id.ad_jump);
    // The jump button shows only when the ad asks for it and has a URL to open.
    if (startPageAd.isShowJump() && !TextUtils.isEmpty(startPageAd.getActionUrl())) {
      jumpView.setOnClickListener(v -> openAdAction());
    } else {
      jumpView.setVisibility(View.GONE);
    }

    skipView = (TextView) root.findViewById(R.id.ad_skip);
    // Without skip, taps on the view do nothing, though the label may still show the countdown.
    if (startPageAd.isCanSkip()) {
      skipView.setOnClickListener(v -> {
        AppUtils.logClick(ClickElement.BUTTON, ClickAction.CLOSE, "skip", null);
        goHome();
      });
    }
    // A duration of 0 or -1, for example, gives 3 seconds.
    secondsLeft = startPageAd.getDisplayTimeDuration() > 0
        ? startPageAd.getDisplayTimeDuration() : DEFAULT_DISPLAY_SECONDS;
    updateSkipView();
    // Reports the ad's impression once its views are set up.
    AdTrackManager.getInstance().track(startPageAd.getAdTrack());
    return root;
  }

  /** "Skip 3", "Skip", "3 s", or nothing, as the ad counts down and can be skipped. */
  private void updateSkipView() {
    if (startPageAd.isCountdown() && startPageAd.isCanSkip()) {
      skipView.setText(getString(R.string.landing_skip_countdown, secondsLeft));
    } else if (startPageAd.isCountdown()) {
      skipView.setText(getString(R.string.landing_countdown, secondsLeft));
    } else if (startPageAd.isCanSkip()) {
      skipView.setText(R.string.splash_btn_skip);
    } else {
      skipView.setVisibility(View.GONE);
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (startPageAd != null && !done) {
      // Each resume waits a full second before the next decrement, so time spent paused is not
      // counted.
      HandlerUtil.postDelayed(tick, DateUtil.SECOND);
    }
  }

  @Override public void onPause() {
    // Stops the countdown while the screen is hidden; removing the tick when it is not posted has
    // no effect.
    HandlerUtil.removeCallbacks(tick);
    super.onPause();
  }

  @Override protected String getPageName() {
    return PageNames.base + "/advertise";
  }

  /** Back skips the ad when it can be skipped, and does nothing otherwise. */
  public void handleBackPressed() {
    // With a null ad, goHome has already been posted; done keeps this call from routing twice.
    if (startPageAd == null || startPageAd.isCanSkip()) {
      goHome();
    }
  }

  /** The home screen comes first, so that leaving the ad's page lands on it. */
  final void openAdAction() {
    AppUtils.logClick(ClickElement.BUTTON, ClickAction.OPEN, "jump", startPageAd.getActionUrl());
    AdTrackManager.getInstance().trackClick(startPageAd.getAdTrack());
    String actionUrl = startPageAd.getActionUrl();
    // Routes to the action only if this call is the one that left. If the countdown already went
    // home or the fragment is gone, the click opens nothing.
    if (goHome()) {
      UrlRouter.route(getActivity(), actionUrl);
    }
  }

  private boolean goHome() {
    // Checks that the fragment is still alive before getActivity is used below.
    if (done || !AppUtils.isFragmentAlive(this)) {
      return false;
    }
    // Set before routing so that a tick or tap arriving meanwhile gets false.
    done = true;
    HandlerUtil.removeCallbacks(tick);
    // Opens the home screen with the fade-out animations, then finishes this screen's activity.
    UrlRouter.routeWithAnimation(getActivity(), false, R.anim.fragment_dialog_fade_out,
        R.anim.fragment_dialog_fade_out_fast);
    getActivity().finish();
    return true;
  }
}
