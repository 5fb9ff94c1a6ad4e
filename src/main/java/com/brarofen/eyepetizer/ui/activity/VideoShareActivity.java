/*
 * Shows a share panel for the current video that slides up from the bottom edge, above a preview
 * image and a blurred cover backdrop. onCreate takes the video from the passed DataListHelper,
 * records the share, and sizes and animates the panel into place. Back presses, taps on the
 * container, and cancel or dismiss from the share view all route to hideShareView. That method
 * slides the panel off-screen and fades the container, and the animation end then finishes through
 * performBackPressed.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.view.ViewHelper;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.share.ShareDialogHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.log.EyepetizerLogger.PageNames;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.share.ShareImageView;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

public class VideoShareActivity extends BaseActivity
{
  @BindView(R.id.container)         ViewGroup  container;
  @BindView(R.id.share_view)        ShareView shareView;
  @BindView(R.id.background)        SimpleDraweeView background;
  private ShareImageView shareImageView;
  /**
   * Panel height from the share_view_height dimension, and the y at which the panel's top rests
   * fully on screen (screen height minus that height).
   */
  private int            shareViewHeight;
  private int            shareTargetY;
  private VideoModel     videoModel;

  final void performBackPressed() {
    // Calls the framework back handling directly, because the overridden onBackPressed only starts
    // the exit animation and would otherwise loop.
    super.onBackPressed();
  }

  final void hideShareView() {
    // Moves the panel from shareTargetY down by its own height, back to the screen's bottom edge,
    // and fades the whole container to transparent over the same 350 ms. Finishing waits for
    // ShareExitListener.
    shareView.animate()
        .setDuration(350)
        .y(shareTargetY + shareViewHeight)
        .setListener(new ShareExitListener(this))
        .start();
    container.animate().setDuration(350).alpha(0).start();
  }

  @Override
  public final String getPageName()
  {
    return PageNames.VIDEO_SHARE + "?id=" + (videoModel == null ? "null" : videoModel.getId());
  }

  @Override
  public void onBackPressed() {
    hideShareView();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent != null) {
      DataListHelper dataListHelper = intent.getExtras().getParcelable("argu_data_list_helper");
      if (dataListHelper == null) {
        return;
      }
      videoModel = dataListHelper.getDataList().getPageHelper().getCurrentVideoModel();
    }
    if (videoModel == null) {
      finish();
      return;
    }
    // For example, with a 1920 px screen and a 600 px panel, shareTargetY is 1320. The panel
    // starts at y 1920, just below the screen, and slides up to 1320.
    ShareDialogHelper.recordShare(videoModel.getId());
    int screenHeight = SystemUtil.getScreenHeight(this);
    shareViewHeight = (int) getResources().getDimension(R.dimen.share_view_height);
    shareTargetY = screenHeight - shareViewHeight;
    ViewHelper.setY(shareView, screenHeight);
    LayoutParams layoutParams = shareView.getLayoutParams();
    layoutParams.height = shareViewHeight;
    shareView.setLayoutParams(layoutParams);
    // The preview is inserted at index 0 so it draws beneath the panel, and its height of
    // shareTargetY fills exactly the area above the resting panel.
    shareImageView = ShareImageView.create(this, videoModel);
    layoutParams = shareImageView.getLayoutParams();
    if (layoutParams == null) {
      layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, shareTargetY);
    } else {
      layoutParams.height = shareTargetY;
    }
    shareImageView.setLayoutParams(layoutParams);
    container.addView(shareImageView, 0, layoutParams);
    shareView.setShareObject(videoModel);
    shareView.setShareViewListener(new ShareViewListener(this));
    shareView.animate().setDuration(350).y(shareTargetY).start();
    ViewHelper.setAlpha(shareImageView,0);
    shareImageView.animate().setDuration(350).alpha(1).start();
    // A video without a cover passes an empty url, and the no-cover drawable is given to the
    // loader in its place.
    String url = "";
    if (videoModel.getCover() != null) {
      url = videoModel.getCover().getBlurred();
    }
    ImageLoader.load(background, url, R.drawable.ic_no_cover_background, null);
    container.setOnClickListener(new ShareDismissClickListener(this));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Suppresses the window transition, since the exit is already animated by hideShareView.
    overridePendingTransition(0, 0);
  }

  static final class ShareExitListener extends AnimatorListenerAdapter {
    private final VideoShareActivity activity;

    ShareExitListener(VideoShareActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      activity.performBackPressed();
    }
  }

  static final class ShareViewListener implements ShareView.ShareViewListener {
    private final VideoShareActivity activity;

    ShareViewListener(VideoShareActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onShareCancelled() {
      activity.hideShareView();
    }

    @Override
    public void onShareDismissed() {
      activity.hideShareView();
    }
  }

  static final class ShareDismissClickListener implements View.OnClickListener {
    private final VideoShareActivity activity;

    ShareDismissClickListener(VideoShareActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.hideShareView();
    }
  }
}
