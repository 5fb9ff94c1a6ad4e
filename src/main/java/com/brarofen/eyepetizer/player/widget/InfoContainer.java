package com.brarofen.eyepetizer.player.widget;

import static com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction.BEFORE;
import static com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction.NEXT;
import static com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction.PLAY;
import static com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement.BUTTON;
import static com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement.PLAYER_ICON;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.eyepetizer.util.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.PlayerController2;
import com.brarofen.eyepetizer.player.PlayerInfoType;
import com.brarofen.eyepetizer.player.utils.TimeFormatter;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaErrorContainer;
import com.brarofen.eyepetizer.ui.UserGuide.PlayerGuideFragment;
import com.brarofen.eyepetizer.ui.view.SwitchButton;
import com.brarofen.eyepetizer.ui.view.share.MiniVideoShareView;
import com.brarofen.eyepetizer.ui.view.share.ShareView;
import com.brarofen.eyepetizer.util.ActivityStateChecker;
import com.brarofen.eyepetizer.util.ActivityUtils;
import com.brarofen.eyepetizer.util.CountDownHelper;
import com.brarofen.eyepetizer.util.CountDownListener;
import com.brarofen.eyepetizer.util.HandlerUtil;

/**
 * Overlay for guide, share, end, error and no-Wi-Fi states. It also counts down to the next video
 * via CountDownListener.
 */
public class InfoContainer extends RelativeLayout implements CountDownListener {

  @BindView(R.id.download_share_view) MiniVideoShareView shareView;
  @BindView(R.id.share_background) SimpleDraweeView shareBackground;
  @BindView(R.id.next_container) View nextContainer;
  @BindView(R.id.before_layout) View beforeContainer;
  @BindView(R.id.close_button) ImageView closeButton;
  @BindView(R.id.errorContainer) MediaErrorContainer errorContainer;
  @BindView(R.id.animation_container) View animationContainer;
  @BindView(R.id.container_download_view) ViewGroup container;
  @BindView(R.id.op_video_view) View opVideoView;
  @BindView(R.id.playIcon) ImageView playIcon;
  @BindView(R.id.cellular_alert) TextView cellularAlert;
  @BindView(R.id.next_video_tips) TextView nextVideoTips;
  @BindView(R.id.next_video_title) TextView nextVideoTitle;
  @BindView(R.id.next_video_tips_view) View nextVideoTipsView;
  @BindView(R.id.next_video_check_box) SwitchButton nextVideoCheckBox;

  PlayerController2 controller;

  PlayerInfoType playerInfoType;
  boolean visibleFlag;
  CountDownHelper lifecycleHelper = new CountDownHelper();
  PlayerGuideFragment guideFragment;

  private Animation showAnimation;
  private Animation hideAnimation;

  private String lastCoverUrl;

  public InfoContainer(Context context) {
    super(context);
    init(context);
  }

  public InfoContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public InfoContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private EventBus.EventSubscriber playerListener = new InfoEventSubscriber(this);

  private void init(Context context) {
    LayoutInflater.from(context).inflate(2130903245, this, true);
    ButterKnife.bind(this);
    container.setVisibility(GONE);
    lifecycleHelper.setListener(this);
    nextVideoCheckBox.setOnCheckedChangeListener(new AutoPlayCheckedChangeListener(this));
    // Registered on the default bus for the life of this view, separately from the controller's
    // bus set up in setController().
    EventBus.getDefault().register(playerListener);
  }

  /**
   * Any earlier guide fragment is dropped first, its listener cleared so it no longer reports
   * here. The guide appears only in full screen with an active host activity. Otherwise the
   * overlay is reset.
   */
  private void showGuide(boolean isVrVideo) {
    if (guideFragment != null) {
      guideFragment.setGuideListener(null);
      guideFragment.dismiss();
      guideFragment = null;
    }
    if (ActivityStateChecker.isActive(controller.getHostActivity()) && controller.isFullScreen()) {
      guideFragment = new PlayerGuideFragment();
      guideFragment.setGuideListener(new GuideFragmentListener(this));
      guideFragment.setVrMode(isVrVideo);
      guideFragment.show(controller.getHostActivity().getSupportFragmentManager(), "fragment_tag_guide_player");
    } else {
      reset();
    }
  }

  private void playNextVideo() {
    AppUtils.logClick(BUTTON, PLAY, "next", null);
    // reset() clears playerInfoType, so a later setInfoType() with the same type is not skipped.
    reset();
    AppUtils.logClick(BUTTON, NEXT, null, null);
    controller.playNext();
  }

  /**
   * A missing cover yields "". lastCoverUrl starts as null, so even "" is loaded on the first
   * call. After that the same URL is not loaded again.
   */
  private void updateShareCover() {
    String currentCoverUrl = "";
    VideoModel currentVideo = controller.getCurrentVideo();
    if (currentVideo != null && currentVideo.getCover() != null) {
      currentCoverUrl = currentVideo.getCover().getDetail();
    }

    if (currentCoverUrl.equals(lastCoverUrl)) {
      return;
    }

    lastCoverUrl = currentCoverUrl;
    ImageLoader.load(shareBackground, lastCoverUrl);
  }

  private void updateCellularAlert() {
    VideoModel videoModel = controller.getCurrentVideo();
    if (videoModel == null) {
      return;
    }
    String message =
        TimeFormatter.format(videoModel, controller.getVideoDefinition(), controller.getPlayPosition());
    // With an empty message the alert stays hidden, because hideAllViews() ran before.
    if (!TextUtils.isEmpty(message)) {
      cellularAlert.setText(message);
      cellularAlert.setVisibility(VISIBLE);
    }
  }

  private void showShareView() {
    shareView.setVisibility(VISIBLE);
  }

  private void hideAllViews() {
    shareView.setVisibility(GONE);
    opVideoView.setVisibility(GONE);
    nextVideoTipsView.setVisibility(GONE);
    closeButton.setVisibility(GONE);
    errorContainer.setVisibility(GONE);
    playIcon.setVisibility(GONE);
    cellularAlert.setVisibility(GONE);
  }

  /**
   * In SHARE only this overlay closes. In every other state the controller handles back.
   */
  final void handleBack() {
    if (playerInfoType == PlayerInfoType.SHARE) {
      hideWithAnimation();
    } else {
      controller.onBackPressed();
    }
  }

  final void onPlayStateChanged(int playState) {
    // Clearing the overlay comes before the refresh, so starting playback always dismisses it.
    if (playState == 2 || playState == 1) {
      setInfoType(PlayerInfoType.NONE);
    }
    VideoModel video;
    if (playState > 0 && playState < 11) {
      video = controller.getCurrentVideo();
      shareView.setShareObject(video);
      updateShareCover();
    }

    if (playState >= 0 && playState <= 12 ||
        playState == 31) {
      shareBackground.setVisibility(VISIBLE);
    } else {
      shareBackground.setVisibility(GONE);
    }

    // -1 is the error state, 31 the end state
    if (playState == -1) {
      setInfoType(PlayerInfoType.ERROR);
    } else if (playState == 31) {
      setInfoType(PlayerInfoType.END);
    }
  }

  @Override public final void onTick(long leftTime) {
    // Whole seconds by integer division, e.g. 4999 ms shows 4.
    nextVideoTips.setText(getResources().getString(2131165546, leftTime / 1000));
  }

  /**
   * The cover refreshes even when the type is unchanged. Only a change of type redraws the views.
   */
  public final void setInfoType(PlayerInfoType playerInfoType) {
    updateShareCover();
    if (this.playerInfoType == playerInfoType) {
      return;
    }
    this.playerInfoType = playerInfoType;
    updateInfo(false);
  }

  /**
   * ignoreAutoPlay stops END from scheduling the next video. A null type does nothing, and NONE
   * only fades out.
   */
  final void updateInfo(boolean ignoreAutoPlay) {
    if (playerInfoType == null) {
      return;
    }

    if (playerInfoType == PlayerInfoType.NONE) {
      hideWithAnimation();
      return;
    }
    hideAllViews();
    controller.onInfoShown();
    container.setVisibility(VISIBLE);
    switch (playerInfoType) {
      case GUIDE: {
        showGuide(false);
        break;
      }
      case GUIDE_VR: {
        showGuide(true);
        break;
      }
      case START_WITHOUT_WIFI: {
        updateCellularAlert();
        playIcon.setVisibility(VISIBLE);
        playIcon.setOnClickListener(new StartWithoutWifiPlayListener(this));
        break;
      }
      case END: {
        showShareView();
        if (controller.isFullScreen()) {
          closeButton.setVisibility(VISIBLE);
        }
        opVideoView.setVisibility(VISIBLE);
        beforeContainer.setVisibility(controller.getPreviousVideo() != null ? VISIBLE : GONE);
        VideoModel nextModel = controller.getNextVideo();
        nextContainer.setVisibility(nextModel != null ? VISIBLE : GONE);
        nextVideoTipsView.setVisibility(nextModel == null ? GONE : VISIBLE);
        if (nextModel != null) {
          nextVideoTips.setText(2131165547);
          nextVideoTitle.setText(nextModel.getTitle().toString().trim());
          // Auto play counts as on only when the mode equals 1. The next video starts 500 ms after
          // this screen appears.
          boolean openAutoPlay = controller.getAutoPlayMode() == 1;
          if (openAutoPlay && !ignoreAutoPlay) {
            HandlerUtil.postDelayed(new AutoPlayNextRunnable(this), 500);
          }
          nextVideoCheckBox.setChecked(openAutoPlay);
        }
        break;
      }
      case SHARE: {
        if (controller.isFullScreen()) {
          closeButton.setVisibility(VISIBLE);
          showShareView();
        } else {
          reset();
        }
        break;
      }
      case ERROR: {
        errorContainer.setVisibility(VISIBLE);
        if (controller.isFullScreen()) {
          closeButton.setVisibility(VISIBLE);
        }
        break;
      }
      case ALERT_NO_WIFI: {
        // Returns without showing the alert or running the show animation when the hosting
        // activity is finishing.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
          return;
        }
        updateCellularAlert();
        playIcon.setVisibility(VISIBLE);
        playIcon.setOnClickListener(new NoWifiPlayListener(this));
        break;
      }
      case ALERT_PLAY_NEXT: {
        ActivityUtils.showDialog(getContext(), null, null, null, null, new PlayNextAlertClickListener(this), null,
            new PlayNextAlertCancelListener(this));
        break;
      }
      case ALERT_PLAY_PRE: {
        ActivityUtils.showDialog(getContext(), null, null, null, null, new PlayPreAlertClickListener(this), null,
            new PlayPreAlertCancelListener(this));
        break;
      }
      default:
        break;
    }
    // Loaded once and reused for every later show.
    if (showAnimation == null) {
      showAnimation = AnimationUtils.loadAnimation(getContext(), 2130968614);
    }
    animationContainer.startAnimation(showAnimation);
  }

  /**
   * The animation and its listener are created once. Nothing happens when this view is not
   * visible.
   */
  final void hideWithAnimation() {
    if (hideAnimation == null) {
      hideAnimation = AnimationUtils.loadAnimation(getContext(), 2130968613);
      hideAnimation.setAnimationListener(new InfoHideAnimationListener(this));
    }
    if (getVisibility() == VISIBLE) {
      animationContainer.startAnimation(hideAnimation);
    }
  }

  /**
   * After this, any setInfoType() call redraws, because the type is null.
   */
  final void reset() {
    controller.onInfoHidden();
    playerInfoType = null;
    hideAllViews();
    container.setVisibility(GONE);
  }

  @OnClick(R.id.next_container) void clickNextVideoBtn() {
    playNextVideo();
  }

  @OnClick(R.id.next_video_title) void clickNextVideoTitle() {
    playNextVideo();
  }

  @Override public final void onFinish() {
    playNextVideo();
  }

  @OnClick(R.id.before_layout) void gotoPreVideo() {
    AppUtils.logClick(PLAYER_ICON, PLAY, "previous", null);
    reset();
    AppUtils.logClick(PLAYER_ICON, BEFORE, null, null);
    controller.playPrevious();
  }

  @Override protected void onDetachedFromWindow() {
    // The countdown is stopped and detached, so onTick() and onFinish() cannot fire on a detached
    // view.
    lifecycleHelper.cancel();
    lifecycleHelper.setListener(null);
    EventBus.getDefault().unregister(playerListener);
    super.onDetachedFromWindow();
  }

  @OnClick(R.id.reload) void reloadVideo() {
    AppUtils.logClick(BUTTON, PLAY, "replay", null);
    controller.replay();
    reset();
  }

  /**
   * The current state is applied once before subscribing. Each call registers new listeners.
   */
  public void setController(PlayerController2 controller) {
    this.controller = controller;

    shareView.setShareViewListener(new InfoShareViewListener(this));

    nextContainer.setOnClickListener(new NextContainerClickListener(this));

    closeButton.setOnClickListener(new CloseButtonClickListener(this));

    errorContainer.setOnRetryListener(new ErrorRetryListener(this));

    onPlayStateChanged(controller.getPlayState());

    controller.getEventBus().register(new InfoStateListener(this));
    controller.getEventBus().register(new InfoEventListener(this));
  }

  /** A touch anywhere on the screen (event 101) stops the countdown to the next video. */
  static final class InfoEventSubscriber implements EventBus.EventSubscriber {
    private final InfoContainer container;

    InfoEventSubscriber(InfoContainer container) {
      this.container = container;
    }

    @Override public void call(Event event) {
      if (event.getType() == 101) {
        container.lifecycleHelper.cancel();
      }
    }
  }

  static final class AutoPlayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final InfoContainer container;

    AutoPlayCheckedChangeListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
      if (container.controller != null) {
        container.controller.setAutoPlayMode(checked ? 1 : 0);
      }
      if (!checked) {
        container.lifecycleHelper.cancel();
        container.nextVideoTips.setText(2131165547);
      }
    }
  }

  static final class GuideFragmentListener implements PlayerGuideFragment.GuideListener {
    private final InfoContainer container;

    GuideFragmentListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onGuideDismissed() {
      container.guideFragment = null;
      container.reset();
    }
  }

  /** Plays over the mobile network all the same. */
  static final class StartWithoutWifiPlayListener implements View.OnClickListener {
    private final InfoContainer container;

    StartWithoutWifiPlayListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onClick(View v) {
      container.reset();
      container.controller.playWithoutWifi();
    }
  }

  static final class NoWifiPlayListener implements View.OnClickListener {
    private final InfoContainer container;

    NoWifiPlayListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onClick(View v) {
      container.reset();
      container.controller.playWithoutWifi();
    }
  }

  /** With the end still shown, counts five seconds down to the next video. */
  static final class AutoPlayNextRunnable implements Runnable {
    private final InfoContainer container;

    AutoPlayNextRunnable(InfoContainer container) {
      this.container = container;
    }

    @Override public void run() {
      if (container.playerInfoType == PlayerInfoType.END && container.controller.getNextVideo() != null) {
        container.lifecycleHelper.start(5000);
      }
    }
  }

  static final class PlayNextAlertClickListener implements DialogInterface.OnClickListener {
    private final InfoContainer container;

    PlayNextAlertClickListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
      container.playNextVideo();
    }
  }

  static final class PlayNextAlertCancelListener implements DialogInterface.OnCancelListener {
    private final InfoContainer container;

    PlayNextAlertCancelListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onCancel(DialogInterface dialog) {
      container.reset();
    }
  }

  static final class PlayPreAlertClickListener implements DialogInterface.OnClickListener {
    private final InfoContainer container;

    PlayPreAlertClickListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
      container.gotoPreVideo();
    }
  }

  static final class PlayPreAlertCancelListener implements DialogInterface.OnCancelListener {
    private final InfoContainer container;

    PlayPreAlertCancelListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onCancel(DialogInterface dialog) {
      container.reset();
    }
  }

  static final class InfoHideAnimationListener implements Animation.AnimationListener {
    private final InfoContainer container;

    InfoHideAnimationListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
      container.reset();
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
  }

  static final class InfoShareViewListener implements ShareView.ShareViewListener {
    private final InfoContainer container;

    InfoShareViewListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onShareCancelled() {
      container.handleBack();
    }

    @Override public void onShareDismissed() {
      container.handleBack();
    }
  }

  static final class NextContainerClickListener implements View.OnClickListener {
    private final InfoContainer container;

    NextContainerClickListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onClick(View v) {
      container.playNextVideo();
    }
  }

  static final class CloseButtonClickListener implements View.OnClickListener {
    private final InfoContainer container;

    CloseButtonClickListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onClick(View v) {
      container.handleBack();
    }
  }

  static final class ErrorRetryListener implements MediaErrorContainer.OnRetryListener {
    private final InfoContainer container;

    ErrorRetryListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void onRetry() {
      container.reloadVideo();
    }
  }

  static final class InfoStateListener implements EventBus.EventSubscriber {
    private final InfoContainer container;

    InfoStateListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void call(Event event) {
      if (event.getType() == PlayerController2.EVENT_STATE) {
        container.onPlayStateChanged((Integer) event.getData());
      }
    }
  }

  static final class InfoEventListener implements EventBus.EventSubscriber {
    private final InfoContainer container;

    InfoEventListener(InfoContainer container) {
      this.container = container;
    }

    @Override public void call(Event event) {
      if (event.getType() == PlayerController2.EVENT_INFO) {
        container.setInfoType((PlayerInfoType) event.getData());
      }
    }
  }
}
