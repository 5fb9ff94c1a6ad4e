/*
 * Shows the replies to the current video of a passed DataListHelper as an overlay. The header with
 * the title, reply count and blurred cover fades in while the reply list slides up from the offset
 * of the caller's title area. A separate ReplyDataList built from the video's reply URL reports
 * loads back here to refresh the count, as does the ReplyListFragment callback. Back, a header tap
 * and the slide-out all go through animateOut, which runs once and finishes when the list has slid
 * away.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.datalist.ReplyDataList;
import com.brarofen.eyepetizer.display.videolist.ReplyListFragment;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ApiConfig;

public class DetailReplyActivity extends BaseActivity implements DataLoadListener {

  private static String TAG = DetailReplyActivity.class.getSimpleName();
  @BindView
  TextView videoTitle;
  @BindView
  TextView videoReplyNum;
  @BindView
  FrameLayout listContainer;
  @BindView
  SimpleDraweeView listBackground;
  @BindView
  ImageView actionFinish;
  @BindView
  RelativeLayout infoContainer;
  @BindView
  TextView addReplyText;
  private ReplyListFragment replyFragment;
  private ReplyDataList dataList;
  private DataListHelper dataListHelper;
  /**
   * Reset to false in onCreate and set in animateOut, never cleared, so the exit runs at most
   * once.
   */
  private boolean isAnimating;
  private int listOffset;

  /**
   * Null until onCreate reads the current model; getPageName then logs "null".
   */
  VideoModel videoModel;

  @Override
  public final String getPageName() {
    return EyepetizerLogger.PageName.REPLY + "?id=" + (videoModel == null ? "null" :
        videoModel.getId());
  }

  /**
   * FLAG_ACTIVITY_NO_ANIMATION turns the system transition off, so only this screen's own slide
   * and fade are seen.
   */
  public static void start(Activity activity, DataListHelper dataListHelper, int height) {
    Intent intent = new Intent(activity, DetailReplyActivity.class);
    Bundle data = new Bundle();
    data.putParcelable("argu_data_list_helper", dataListHelper);
    data.putInt("VIDEO_TITLE_CONTAINER_HEIGHT", height);
    intent.putExtras(data);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_reply_v2);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }
    isAnimating = false;
    Bundle data = intent.getExtras();

    DataListHelper dataListHelper = data.getParcelable("argu_data_list_helper");
    // The caller's title area height minus this layout's own, in pixels, is how far the list
    // travels; e.g. 420 passed and a 300 dimension give 120, so the list starts 120 px lower.
    listOffset = data.getInt("VIDEO_TITLE_CONTAINER_HEIGHT", 0) -
        getResources().getDimensionPixelSize(R.dimen.video_title_container_height);

    // A null current model finishes before any list or URL is built, since buildReplyUrl needs it.
    videoModel = dataListHelper.getDataList().getPageHelper().getCurrentModel();
    if (videoModel == null) {
      finish();
      return;
    }

    // A fresh VIDEO_REPLY helper for the reply URL, separate from the one passed in; this activity
    // listens on its list for load results.
    this.dataListHelper = new DataListHelper(VideoListType.VIDEO_REPLY, buildReplyUrl());
    this.dataList = (ReplyDataList) this.dataListHelper.getDataList();
    this.dataList.registerDataLoadListener(this);

    // Runs before any load, so the count first shows the model's stored reply count.
    updateReplyCount();

    videoTitle.setText(videoModel.getTitle());
    // A missing cover loads an empty URL.
    ImageLoader.load(listBackground, this.videoModel.getCover() == null ? "" :
        this.videoModel.getCover().getBlurred());

    replyFragment = ReplyListFragment.newInstance(buildReplyUrl(), videoModel.getCover() == null ? "" :
        videoModel.getCover().getBlurred());
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, replyFragment)
        .commit();

    infoContainer.setOnClickListener(new InfoClickListener(this));
    addReplyText.setOnClickListener(new AddReplyClickListener(this));
    replyFragment.setCallback(new ReplyListCallback(this));

    // Start animating
    listContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    // Moves from listOffset back to 0 over 300 ms on a hardware layer; SlideInListener drops the
    // layer when it ends.
    Animation animation = new TranslateAnimation(0, 0, listOffset, 0);
    animation.setDuration(300);
    animation.setAnimationListener(new SlideInListener(this));
    listContainer.startAnimation(animation);

    infoContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 100);
    alphaAnimation.setDuration(6000);
    // FadeInListener drops the header's hardware layer when this ends.
    alphaAnimation.setAnimationListener(new FadeInListener(this));
    infoContainer.startAnimation(alphaAnimation);
  }

  /**
   * A non-zero total from page 0 is stored in the model's consumption and then shown from there;
   * without a consumption it is shown directly. A missing page or a total of 0 leaves the
   * consumption as is. E.g. a page total of 12 sets replyCount to 12 and shows the template with
   * 12.
   */
  private void updateReplyCount() {
    String template = getResources().getString(R.string.video_item_reply);
    int total = 0;
    // total is assigned inside the condition, so a page reporting 0 is treated like no page.
    if (this.dataList.getPage(0) != null && (total = this.dataList.getPage(0).getTotal()) != 0) {
      if (this.videoModel.getConsumption() != null) {
        this.videoModel.getConsumption().setReplyCount(total);
      } else {
        this.videoReplyNum.setText(String.format(template, total));
      }
    }

    if (this.videoModel.getConsumption() != null) {
      this.videoReplyNum.setText(String.format(template,
              this.videoModel.getConsumption().getReplyCount()));
    }
  }

  @Override
  protected void onActivityResult(int reqCode, int resultCode, Intent data) {
    // Only an OK result refreshes; a cancelled composer leaves the list as it is.
    if (reqCode == 4 && resultCode == Activity.RESULT_OK && replyFragment != null) {
      replyFragment.refresh();
    }
  }

  @Override
  public void onLoadingStart(Op loadOp) {

  }

  @Override
  public void onLoadingSuccess(Op loadOp, LoadResult result) {
    // Each successful load re-reads page 0's total.
    updateReplyCount();
  }

  @Override
  public void onLoadingError(Exception exception) {
  }

  @Override
  public void onCurrentChange(Object currentEntry) {
  }

  @Override
  protected void onDestroy() {
    // Unregisters so the list stops calling back into a destroyed activity.
    if (dataList != null) {
      dataList.unregisterDataLoadListener(this);
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      int action = event.getAction();

      // Back is handled on key down (the only action this callback gets); animateOut ignores the
      // repeats, so the exit animation runs once per press.
      if (action == KeyEvent.ACTION_DOWN) {
        animateOut();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Mirrors the entry: the list moves from 0 down to listOffset and the header fades out, both in
   * 300 ms.
   */
  final void animateOut() {
    if (isAnimating) {
      return;
    }
    isAnimating = true;

    listContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    Animation animation = new TranslateAnimation(0, 0, 0, listOffset);
    animation.setDuration(300);
    // fillAfter holds the end position, so the list does not jump back before finish takes effect.
    animation.setFillAfter(true);
    animation.setAnimationListener(new SlideOutListener(this));
    listContainer.startAnimation(animation);

    infoContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    AlphaAnimation alphaAnimation = new AlphaAnimation(100, 0);
    alphaAnimation.setDuration(300);
    alphaAnimation.setFillAfter(true);
    // Only SlideOutListener finishes; the end of this fade just resets the header's layer.
    alphaAnimation.setAnimationListener(new FadeOutListener(this));
    infoContainer.startAnimation(alphaAnimation);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The close and add controls hide while paused and come back in onResume.
    actionFinish.setVisibility(View.INVISIBLE);
    addReplyText.setVisibility(View.INVISIBLE);
  }

  @Override
  protected void onResume() {
    super.onResume();
    actionFinish.setVisibility(View.VISIBLE);
    addReplyText.setVisibility(View.VISIBLE);
  }

  /**
   * Uses the current model's id, so videoModel must already be set; onCreate calls this only after
   * its null check.
   */
  private String buildReplyUrl() {
    return ApiConfig.BASE_URL + "/replies/video"
        + "?videoId=" + videoModel.getModelId();
  }

  /** A tap on the video's header closes the replies. */
  static final class InfoClickListener implements View.OnClickListener {
    private final DetailReplyActivity activity;

    InfoClickListener(DetailReplyActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.animateOut();
    }
  }

  /** Opens the composer; a posted reply comes back with request 4 and refreshes the list. */
  static final class AddReplyClickListener implements View.OnClickListener {
    private final DetailReplyActivity activity;

    AddReplyClickListener(DetailReplyActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      VideoModel video = activity.videoModel;
      VideoReplyAddActivity.start(activity, video.getModelId(),
          video.getCover() == null ? "" : video.getCover().getBlurred());
    }
  }

  /** Each load of the list shows the count again. */
  static final class ReplyListCallback implements ReplyListFragment.ReplyListListener {
    private final DetailReplyActivity activity;

    ReplyListCallback(DetailReplyActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onRepliesLoaded(long total) {
      activity.updateReplyCount();
    }
  }

  /** At the end of an animation the view it ran on goes back to its normal layer. */
  static class SlideInListener implements Animation.AnimationListener {
    final DetailReplyActivity activity;

    SlideInListener(DetailReplyActivity activity) {
      this.activity = activity;
    }

    /**
     * Subclasses override this to reset the header instead of the list.
     */
    View target() {
      return activity.listContainer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      target().setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  }

  /**
   * Same layer reset as SlideInListener, applied to the header.
   */
  static final class FadeInListener extends SlideInListener {
    FadeInListener(DetailReplyActivity activity) {
      super(activity);
    }

    @Override
    View target() {
      return activity.infoContainer;
    }
  }

  /** The list has slid out: the screen closes, with no animation of its own. */
  static final class SlideOutListener extends SlideInListener {
    SlideOutListener(DetailReplyActivity activity) {
      super(activity);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      // overridePendingTransition has to follow finish to take effect, so the order here matters.
      super.onAnimationEnd(animation);
      activity.finish();
      activity.overridePendingTransition(0, 0);
    }
  }

  /**
   * Resets only the header's layer; closing is left to SlideOutListener, whose animation runs for
   * the same 300 ms.
   */
  static final class FadeOutListener extends SlideInListener {
    FadeOutListener(DetailReplyActivity activity) {
      super(activity);
    }

    @Override
    View target() {
      return activity.infoContainer;
    }
  }
}
