package com.brarofen.eyepetizer.player.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.PlayerController;
import com.brarofen.eyepetizer.player.PlayerInfoType;
import com.brarofen.eyepetizer.player.utils.TimeFormatter;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaErrorContainer;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.AppUtils;

/**
 * Overlay for player alerts such as no wifi or error. Showing an alert pauses playback; hideInfo
 * resumes it.
 */
public class AutoPlayInfoContainer extends RelativeLayout {
  PlayerController controller;

  private Animation fadeInAnimation;

  private Animation fadeOutAnimation;

  private PlayerInfoType infoType;

  private String coverDetail;

  @BindView(R.id.error_container) MediaErrorContainer errorContainer;

  @BindView(R.id.player_info_play) ImageView playIcon;

  @BindView(R.id.cellular_alert) CustomFontTextView cellularAlert;

  @BindView(R.id.reload_video_button) ImageView reloadVideoButton;

  @BindView(R.id.layout_offline_play) RelativeLayout opVideoView;

  @BindView(R.id.player_info_close) RelativeLayout animationContainer;

  @BindView(R.id.player_info_relative) RelativeLayout container;

  @BindView(R.id.share_background) EyepetizerSimpleDraweeView shareBackground;

  public AutoPlayInfoContainer(Context context) {
    super(context);
    initView(context);
  }

  public AutoPlayInfoContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public AutoPlayInfoContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.mvp_portal_video_player_info, this, true);
    ButterKnife.bind(this);
    // Hidden until showInfo picks a type other than NONE.
    container.setVisibility(GONE);
  }

  /**
   * Caches the cover detail text, using "" when there is no model or cover. The controller is
   * dereferenced, so this needs setController first.
   */
  private void updateCoverDetail() {
    String detailStr = "";
    VideoModel videoModel = controller.getVideoModel();
    if (videoModel != null && videoModel.getCover() != null) {
      detailStr = videoModel.getCover().getDetail();
    }
    if (detailStr.equals(coverDetail)) {
      return;
    }
    coverDetail = detailStr;
  }

  /**
   * The alert is filled and shown only when the formatter returns non-empty text; otherwise it
   * stays hidden from hideAllViews.
   */
  private void showCellularAlert() {
    VideoModel videoModel = controller.getVideoModel();
    if(videoModel != null) {
      String cellularAlertText = TimeFormatter.buildCellularAlertText(videoModel, controller.getNetworkType(), controller.getVideoState());
      if (!TextUtils.isEmpty(cellularAlertText)) {
        cellularAlert.setText(cellularAlertText);
        cellularAlert.setVisibility(VISIBLE);
      }
    }
  }

  /**
   * Hides the child views but not the outer container.
   */
  private void hideAllViews() {
    opVideoView.setVisibility(GONE);
    errorContainer.setVisibility(GONE);
    playIcon.setVisibility(GONE);
    cellularAlert.setVisibility(GONE);
  }

  /**
   * The animation and its listener are created once and reused. If this view is not visible,
   * nothing starts, so the listener does not fire.
   */
  final void playFadeOut() {
    if (fadeOutAnimation == null) {
      fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.player_video_info_fade_out);
      fadeOutAnimation.setAnimationListener(new InfoFadeOutListener(this));
    }

    if (getVisibility() == VISIBLE) {
      animationContainer.startAnimation(fadeOutAnimation);
    }
  }

  /**
   * States 1 and 2 clear the info, states 1 to 10 refresh the cover detail, and -1 shows the
   * error.
   */
  final void onPlayerState(int state) {
    if (state == 2 || state == 1) {
      showInfo(PlayerInfoType.NONE);
    }

    if (state > 0 && state < 11) {
      updateCoverDetail();
    }

    if (state == -1) {
      showInfo(PlayerInfoType.ERROR);
    } else if (state == 31) {
      return;
    }
  }

  public final void showInfo(PlayerInfoType infoType) {
    updateCoverDetail();
    // Repeating the current type is a no-op, so repeated errors do not pause again or restart the
    // fade-in.
    if (this.infoType != infoType) {
      this.infoType = infoType;
      if (this.infoType != null) {
        // NONE only fades out. Playback is not resumed here, and infoType stays NONE.
        if (this.infoType == PlayerInfoType.NONE) {
          playFadeOut();
          return;
        }

        hideAllViews();
        // Pause before the overlay appears so the video does not keep playing underneath.
        controller.pauseVideo();
        container.setVisibility(VISIBLE);
        switch (this.infoType) {
          case ALERT_NO_WIFI:
            // If the Activity is finishing, stop before the alert and fade-in. Playback is already
            // paused and the container is already visible at this point.
            if(getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
              return;
            }
            showCellularAlert();
            playIcon.setVisibility(VISIBLE);
            playIcon.setOnClickListener(new InfoAlertClickListener(this));
            break;
          case START_WITHOUT_WIFI:
            showCellularAlert();
            playIcon.setVisibility(VISIBLE);
            playIcon.setOnClickListener(new InfoPlayClickListener(this));
            break;
          case ERROR:
            errorContainer.setVisibility(VISIBLE);
            break;
          default:
            break;
        }

        if (fadeInAnimation == null) {
          fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.player_video_info_fade_in);
        }
        animationContainer.startAnimation(fadeInAnimation);
      }
    }

  }

  /**
   * Resetting infoType to null lets the next showInfo run even for the same type.
   */
  final void hideInfo() {
    controller.resumeVideo();
    infoType = null;
    hideAllViews();
    container.setVisibility(GONE);
  }

  @OnClick(R.id.reload_video_button)
  void reloadVideo() {
    AppUtils.logClick(ClickElement.BUTTON, ClickAction.PLAY, "replay", null);
    controller.replay();
    hideInfo();
  }

  /**
   * The retry listener and the initial state sync happen before the state listener is added, so
   * the overlay matches the player from the start.
   */
  public void setController(PlayerController controller) {
    this.controller = controller;
    errorContainer.setOnRetryListener(new InfoRetryListener(this));

    onPlayerState(controller.getPlayerState());
    controller.getListenerRegistry().addListener(new InfoPlayerListener(this));
  }

  static final class InfoFadeOutListener implements Animation.AnimationListener {
    private final AutoPlayInfoContainer container;

    InfoFadeOutListener(AutoPlayInfoContainer container) {
      this.container = container;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
      container.hideInfo();
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
  }

  /** Plays on over the mobile network after the network changed. */
  static final class InfoAlertClickListener implements View.OnClickListener {
    private final AutoPlayInfoContainer container;

    InfoAlertClickListener(AutoPlayInfoContainer container) {
      this.container = container;
    }

    @Override public void onClick(View v) {
      container.controller.playWithoutWifi();
      container.hideInfo();
    }
  }

  /** Starts the video over the mobile network. */
  static final class InfoPlayClickListener implements View.OnClickListener {
    private final AutoPlayInfoContainer container;

    InfoPlayClickListener(AutoPlayInfoContainer container) {
      this.container = container;
    }

    @Override public void onClick(View v) {
      container.controller.playWithoutWifi();
      container.hideInfo();
    }
  }

  static final class InfoRetryListener implements MediaErrorContainer.OnRetryListener {
    private final AutoPlayInfoContainer container;

    InfoRetryListener(AutoPlayInfoContainer container) {
      this.container = container;
    }

    @Override public void onRetry() {
      container.reloadVideo();
    }
  }

  static final class InfoPlayerListener implements PlayerController.Listener {
    private final AutoPlayInfoContainer container;

    InfoPlayerListener(AutoPlayInfoContainer container) {
      this.container = container;
    }

    @Override public void onStateChanged(int state) {
      container.onPlayerState(state);
    }
  }
}
