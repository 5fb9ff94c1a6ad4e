package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.base.utils.DateUtil;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ad.track.AdTrackManager;
import com.brarofen.eyepetizer.download.DownloadPathUtil;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.EyepetizerLogger.PageNames;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.mvp.model.OnlineConfig;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.HandlerUtil;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.brarofen.eyepetizer.util.UrlRouter;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Full-screen opening video ad. It plays a cached start-page video or shows the ad cover, runs a
 * skip countdown, and closes itself on skip, on a click-through or when there is nothing to show.
 */
public class VideoAdvertiseLandingFragment extends BaseLoggerDialogFragment {

  private static String logTag = VideoAdvertiseLandingFragment.class.getSimpleName();

  private boolean muted = true;
  boolean actionOpened = false;
  /**
   * Seconds counted so far by the countdown tasks. The skip label shows the time left as the limit
   * minus this value.
   */
  int elapsedSeconds = 0;
  boolean countdownActive = false;
  private Runnable countdownTask;
  private int playCount = 0;

  @BindView(R.id.screen_shot) EyepetizerSimpleDraweeView cover;
  @BindView(R.id.player_layout) RelativeLayout playerLayout;
  @BindView(R.id.mute) ImageView muteView;
  @BindView(R.id.skip_text) TextView skipText;
  @BindView(R.id.skip_time) TextView skipTime;
  @BindView(R.id.btn_jump) TextView jumpText;

  VideoAdInfo advertiseInfo;
  VideoPlayerController player;

  /**
   * With skip allowed, or once a positive wait has passed, the label reads "skip". Otherwise it
   * shows the seconds left, for example a wait of 5 with 2 elapsed shows 3. A click listener is
   * attached only in the last branch.
   */
  final void updateSkipText() {
    skipText.setVisibility(View.VISIBLE);
    int skipTimeValue = advertiseInfo.getTimeBeforeSkip();
    if (advertiseInfo.isCanSkip()) {
      skipText.setText(R.string.splash_btn_skip);
    } else if (skipTimeValue > 0 && elapsedSeconds < skipTimeValue) {
      skipText.setText(getString(R.string.splash_skip, skipTimeValue - this.elapsedSeconds));
    } else {
      skipText.setText(R.string.splash_btn_skip);
      skipText.setOnClickListener(new SkipClickListener(this));
    }
  }

  private void cancelCountdown() {
    if (countdownTask != null) {
      HandlerUtil.removeCallbacks(countdownTask);
      countdownTask = null;
      countdownActive = false;
    }
  }

  /**
   * Does nothing when the ad has no action URL. The countdown is cancelled before finishing so a
   * pending task cannot fire after the activity is gone.
   */
  final void openAdAction() {
    if (TextUtils.isEmpty(advertiseInfo.getActionUrl())) {
      return;
    }
    // Set before routing, so that returning to this screen lets onResume close the ad.
    actionOpened = true;
    AppUtils.logClick(ClickElement.COVER, ClickAction.OPEN, "video", advertiseInfo.getActionUrl());
    UrlRouter.route(getActivity(), advertiseInfo.getActionUrl());
    AdTrackManager.getInstance().trackClick(advertiseInfo.getAdTrack());
    cancelCountdown();
    getActivity().finish();
  }

  /**
   * Cancels the countdown first so no pending tick updates views after closing.
   */
  final void closeAd() {
    cancelCountdown();
    UrlRouter.routeWithAnimation(getActivity(), false,
        R.anim.fragment_dialog_fade_out,
        R.anim.fragment_dialog_fade_out_fast);
    // The activity is finished only when this check passes. Otherwise only the routed transition
    // runs.
    if (AppUtils.isFragmentAlive(this)) {
      getActivity().finish();
    }
  }

  @OnClick void clickJump() {
    if (advertiseInfo.isShowActionButton()) {
      openAdAction();
    }
  }

  @Override public final String getPageUrl() {
    return PageNames.base + "/videoAdvertise?id=" + (advertiseInfo == null ? "unknown"
        : advertiseInfo.getId());
  }

  @Override protected final String getLogTag() {
    return logTag;
  }

  @OnClick public void onViewClicked() {
  }

  /**
   * Ignored when no ad is loaded or the ad forbids skipping.
   */
  public final void onSkipRequested() {
    if (advertiseInfo == null || !advertiseInfo.isCanSkip()) {
      return;
    }
    closeAd();
  }

  /**
   * The click is logged with the action the tap performs, before the flag flips. The player volume
   * is then set to 0 or 1 on both channels to match.
   */
  @OnClick void mute() {
    AppUtils.logClick(ClickElement.BUTTON, muted ? ClickAction.UNMUTE : ClickAction.MUTE,
        "sound", null);
    muted = !muted;
    if (muted) {
      muteView.setImageResource(R.drawable.ic_player_mute);
    } else {
      muteView.setImageResource(R.drawable.ic_player_unmute);
    }
    player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_advertise_player, container, false);
    ButterKnife.bind(this, root);

    // With no config or no opening ad, the ad closes at once and the player is never created.
    // Later code that touches player must first check advertiseInfo.
    OnlineConfig onlineConfig = ShareHelper.getOnlineConfig();
    if (onlineConfig == null) {
      closeAd();
    } else {
      advertiseInfo = onlineConfig.getCurrentAdVideoBy(VideoAdInfo.VideoAdType.OPENING);

      if (advertiseInfo == null) {
        closeAd();
        return root;
      }

      player = new VideoPlayerController(playerLayout);
      player.setVolume(0f, 0f);
      root.setOnTouchListener(new VideoTouchListener(this));
      // A tap on the player is handled only for normal videos. VR 360 videos keep their touch
      // input.
      if (advertiseInfo.getVideoType() == VideoModel.VideoType.NORMAL) {
        playerLayout.setOnClickListener(new PlayerClickListener(this));
      }

      if (!advertiseInfo.isShowActionButton()) {
        jumpText.setVisibility(View.GONE);
      }
    }
    return root;
  }

  @Override public void onDestroy() {
    if (player != null) {
      player.release();
    }
    super.onDestroy();
  }

  /**
   * Coming back after the action URL was opened closes the ad. The flag is then cleared so it
   * closes only once.
   */
  @Override public void onResume() {
    super.onResume();
    if (actionOpened) {
      closeAd();
      actionOpened = false;
    }
  }

  @Override public void onViewCreated(View root, Bundle savedInstanceState) {
    super.onViewCreated(root, savedInstanceState);
    PreferenceUtil.putBoolean("pre_use_exo_player", false);

    // no advertisement: closeAd() was already called in onCreateView
    if (advertiseInfo == null) {
      return;
    }

    ImageLoader.displayCover(cover, advertiseInfo.getImageUrl());

    // Playback happens only when the loading mode is non-zero or the network type equals 1. In
    // every other case the ad closes.
    if (advertiseInfo.getLoadingMode() != 0 || NetworkUtil.getNetworkType() == 1) {
      if (!advertiseInfo.isPlayFinished()) {
        // The stored play count goes up by one on every playback.
        playCount = advertiseInfo.getPlayCount();
        advertiseInfo.setPlayCount(playCount + 1);

        // 播放广告
        if (!countdownActive) {
          updateSkipText();
          // 开启跳过控制
          if (advertiseInfo.isCanSkip()) {
            skipText.setOnClickListener(new VideoSkipClickListener(this));
          }
          // The first tick is posted one second later. A wait of 0 or less starts no countdown.
          final int seconds = advertiseInfo.getTimeBeforeSkip();
          if (seconds > 0) {
            countdownTask = new SkipCountdownTask(this, seconds);
            HandlerUtil.postDelayed(countdownTask, DateUtil.SECOND);
            countdownActive = true;
          }
        }

        // Only files already downloaded count. If none matches, videoPath stays null and is passed
        // to the player as null.
        boolean vr360 = advertiseInfo.getVideoType() == VideoModel.VideoType.VR_360;
        // pick a downloaded, readable start page video whose time window includes now
        OnlineConfig onlineConfig = ShareHelper.getOnlineConfig();
        String videoPath = null;
        if (onlineConfig != null && onlineConfig.getStartPageVideos() != null) {
          List startPageVideos = onlineConfig.getStartPageVideos();
          long currentTimeMillis = System.currentTimeMillis();
          Iterator iterator = startPageVideos.iterator();
          while (iterator.hasNext()) {
            VideoAdInfo info = (VideoAdInfo) iterator.next();
            // The time window is exclusive at both ends, and the first readable match wins.
            if (!TextUtils.isEmpty(info.getUrl()) && currentTimeMillis > info.getStartTime()
                && currentTimeMillis < info.getEndTime()) {
              File file = new File(DownloadPathUtil.getDownloadPath()
                  + "advertise_video_" + info.getId());
              if (file.exists() && file.canRead()) {
                videoPath = file.getPath();
                break;
              }
            }
          }
        }

        player.load(vr360, videoPath);
        player.seekTo(0);
        player.play();
        player.setPlayerCallback(new PlayerCallback(this));
        AdTrackManager.getInstance().trackExposure(advertiseInfo.getAdTrack());
      } else {
        // 显示广告封面
        if (advertiseInfo.isShowImage()) {
          cover.setVisibility(View.VISIBLE);
          cover.setOnClickListener(new CoverClickListener(this));
          skipText.setVisibility(View.VISIBLE);
          muteView.setVisibility(View.GONE);
          // The image countdown uses the show-image time, not the skip time. When skipping is
          // allowed, the seconds left go in a separate label.
          if (!countdownActive) {
            final int seconds = advertiseInfo.getShowImageTime();
            if (seconds > 0) {
              if (advertiseInfo.isCanSkip()) {
                skipText.setText(R.string.splash_btn_skip);
                skipTime.setText((seconds - elapsedSeconds) + "s");
                skipTime.setVisibility(View.VISIBLE);
                skipText.setOnClickListener(new SkipAdClickListener(this));
                countdownTask = new ShowImageCountdownTask(this, seconds);
              } else {
                skipText.setText(getString(R.string.splash_skip, seconds - elapsedSeconds));
                skipText.setOnClickListener(null);
                countdownTask = new ShowImageNoSkipTask(this, seconds);
              }
              HandlerUtil.postDelayed(countdownTask, DateUtil.SECOND);
              countdownActive = true;
            }
          }
        } else {
          closeAd();
        }
      }
    } else {
      closeAd();
    }
  }

  @OnClick void skip() {
    AppUtils.logClick(ClickElement.BUTTON, ClickAction.OPEN, "skip", null);
    // Skipping is refused while a countdown is still running, even when the ad allows skipping.
    if (!advertiseInfo.isCanSkip() || countdownActive) {
      return;
    }
    closeAd();
  }

  static final class SkipClickListener implements View.OnClickListener {
    private final VideoAdvertiseLandingFragment fragment;

    SkipClickListener(VideoAdvertiseLandingFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onClick(View v) {
      AppUtils.logClick(ClickElement.BUTTON, ClickAction.CLOSE, "skip", null);
      fragment.closeAd();
    }
  }

  static class VideoSkipClickListener implements View.OnClickListener {
    private final VideoAdvertiseLandingFragment fragment;

    VideoSkipClickListener(VideoAdvertiseLandingFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onClick(View v) {
      AppUtils.logClick(ClickElement.BUTTON, ClickAction.CLOSE, "skip", null);
      fragment.onSkipRequested();
    }
  }

  static final class SkipAdClickListener extends VideoSkipClickListener {
    SkipAdClickListener(VideoAdvertiseLandingFragment fragment) {
      super(fragment);
    }
  }

  static final class CoverClickListener implements View.OnClickListener {
    private final VideoAdvertiseLandingFragment fragment;

    CoverClickListener(VideoAdvertiseLandingFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onClick(View v) {
      fragment.openAdAction();
    }
  }

  static final class PlayerClickListener implements View.OnClickListener {
    private final VideoAdvertiseLandingFragment fragment;

    PlayerClickListener(VideoAdvertiseLandingFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onClick(View v) {
      fragment.openAdAction();
    }
  }

  /** The ad covers the screen: touches that no view of it takes go nowhere else. */
  static final class VideoTouchListener implements View.OnTouchListener {
    VideoTouchListener(VideoAdvertiseLandingFragment fragment) {
    }

    @Override public boolean onTouch(View v, android.view.MotionEvent event) {
      return true;
    }
  }

  /** A video played to its end is not played again: later starts show its cover, or nothing. */
  static final class PlayerCallback implements VideoPlayerController.Callback {
    private final VideoAdvertiseLandingFragment fragment;

    PlayerCallback(VideoAdvertiseLandingFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onCompletion() {
      fragment.advertiseInfo.setPlayFinished(true);
      fragment.closeAd();
    }

    @Override public void onError() {
      fragment.closeAd();
    }
  }

  /** Counts the wait before the video can be skipped, one second a tick. */
  static final class SkipCountdownTask implements Runnable {
    private final VideoAdvertiseLandingFragment fragment;
    private final int seconds;

    SkipCountdownTask(VideoAdvertiseLandingFragment fragment, int seconds) {
      this.fragment = fragment;
      this.seconds = seconds;
    }

    @Override public void run() {
      if (!AppUtils.isFragmentAlive(fragment) || fragment.skipText == null) {
        return;
      }
      fragment.elapsedSeconds++;
      if (fragment.elapsedSeconds < seconds) {
        fragment.updateSkipText();
        HandlerUtil.postDelayed(this, DateUtil.SECOND);
      } else {
        fragment.countdownActive = false;
        fragment.countdownTask = null;
        fragment.updateSkipText();
      }
    }
  }

  /** Counts the cover's show time down beside the skip button, then closes the ad. */
  static final class ShowImageCountdownTask implements Runnable {
    private final VideoAdvertiseLandingFragment fragment;
    private final int seconds;

    ShowImageCountdownTask(VideoAdvertiseLandingFragment fragment, int seconds) {
      this.fragment = fragment;
      this.seconds = seconds;
    }

    @Override public void run() {
      if (!AppUtils.isFragmentAlive(fragment) || fragment.skipTime == null) {
        return;
      }
      fragment.elapsedSeconds++;
      if (fragment.elapsedSeconds < seconds) {
        fragment.skipTime.setText((seconds - fragment.elapsedSeconds) + "s");
        HandlerUtil.postDelayed(this, DateUtil.SECOND);
      } else {
        fragment.closeAd();
      }
    }
  }

  /** Counts the cover's show time down in the skip label, then closes the ad. */
  static final class ShowImageNoSkipTask implements Runnable {
    private final VideoAdvertiseLandingFragment fragment;
    private final int seconds;

    ShowImageNoSkipTask(VideoAdvertiseLandingFragment fragment, int seconds) {
      this.fragment = fragment;
      this.seconds = seconds;
    }

    @Override public void run() {
      if (!AppUtils.isFragmentAlive(fragment) || fragment.skipText == null) {
        return;
      }
      fragment.elapsedSeconds++;
      if (fragment.elapsedSeconds < seconds) {
        fragment.skipText.setText(fragment.getString(R.string.splash_skip,
            seconds - fragment.elapsedSeconds));
        HandlerUtil.postDelayed(this, DateUtil.SECOND);
      } else {
        fragment.closeAd();
      }
    }
  }
}
