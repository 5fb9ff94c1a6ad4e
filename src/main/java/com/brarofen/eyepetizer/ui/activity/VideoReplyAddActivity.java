/*
 * Collects and posts a text reply to a video, or to an existing reply, over a blurred backdrop.
 * The static start overloads check login and nickname, then launch the screen for a result.
 * onCreate resolves the video id from the extras, wires the send, close and text-change listeners,
 * and caps input at 300 characters. sendReply posts through PostReplyRequest, and the success and
 * error listeners update the shared sending and replyPosted flags. finish reports RESULT_OK only
 * after a successful post. Status text goes through showInfo, which can flash the alert backdrop
 * and hide the message after a second.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginNavigator;
import com.brarofen.eyepetizer.data.request.post.PostReplyRequest;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.EyepetizerLogger.PageNames;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.ui.view.KeyboardDetectorRelativeLayout;
import com.brarofen.eyepetizer.ui.view.KeyboardDetectorRelativeLayout.KeyboardListener;
import com.brarofen.eyepetizer.ui.view.NoTouchRelativeLayout;

public class VideoReplyAddActivity extends BaseActivity implements
    KeyboardListener {
  /**
   * Each of the four start overloads sends a logged-out user to login and a user with an empty
   * nickname to profile setup, and opens nothing else in either case. This overload passes a bare
   * video id, which makes the post a top-level reply.
   */
  public static void start(Activity activity, long videoId, String background) {
    if (!AccountManager.getInstance().isLoggedIn()) {
      LoginNavigator.startLogin(activity);
      return;
    }
    if (TextUtils.isEmpty(AccountManager.getInstance().getNickname())) {
      LoginNavigator.startProfileSetup(activity);
      return;
    }
    Intent intent = new Intent(activity, VideoReplyAddActivity.class);
    Bundle bundle = new Bundle();
    bundle.putLong("argu_video_id", videoId);
    bundle.putString("argu_background_url", background);
    intent.putExtras(bundle);
    // Request code 4 is what the caller matches in onActivityResult.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.startActivityForResult(intent, 4);
  }

  /**
   * Same as the overload above, with a ugcResourceType extra added; a non-empty value later makes
   * sendReply use the four-argument request.
   */
  public static void start(Activity activity, long videoId, String background,
      String ugcResourceType) {
    if (!AccountManager.getInstance().isLoggedIn()) {
      LoginNavigator.startLogin(activity);
      return;
    }
    if (TextUtils.isEmpty(AccountManager.getInstance().getNickname())) {
      LoginNavigator.startProfileSetup(activity);
      return;
    }
    Intent intent = new Intent(activity, VideoReplyAddActivity.class);
    Bundle bundle = new Bundle();
    bundle.putLong("argu_video_id", videoId);
    bundle.putString("argu_background_url", background);
    bundle.putString("argu_ugc_resource_type", ugcResourceType);
    intent.putExtras(bundle);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.startActivityForResult(intent, 4);
  }

  /**
   * Passes the reply being answered instead of a video id, and onCreate takes the video id from
   * that model. Because no video id extra is set, onCreate reaches the reply model branch.
   */
  public static void start(Activity activity, ReplyModel replyModel, String background) {
    if (!AccountManager.getInstance().isLoggedIn()) {
      LoginNavigator.startLogin(activity);
      return;
    }
    if (TextUtils.isEmpty(AccountManager.getInstance().getNickname())) {
      LoginNavigator.startProfileSetup(activity);
      return;
    }
    Intent intent = new Intent(activity, VideoReplyAddActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("argu_reply_model", replyModel);
    bundle.putString("argu_background_url", background);
    intent.putExtras(bundle);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.startActivityForResult(intent, 4);
  }

  public static void start(Activity activity, ReplyModel replyModel, String background,
      String ugcResourceType) {
    if (!AccountManager.getInstance().isLoggedIn()) {
      LoginNavigator.startLogin(activity);
      return;
    }
    if (TextUtils.isEmpty(AccountManager.getInstance().getNickname())) {
      LoginNavigator.startProfileSetup(activity);
      return;
    }
    Intent intent = new Intent(activity, VideoReplyAddActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("argu_reply_model", replyModel);
    bundle.putString("argu_background_url", background);
    bundle.putString("argu_ugc_resource_type", ugcResourceType);
    intent.putExtras(bundle);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.startActivityForResult(intent, 4);
  }

  @BindView(R.id.container)
  KeyboardDetectorRelativeLayout container;
  @BindView(R.id.action_send)
  ImageView                      actionSend;
  @BindView(R.id.action_close)
  ImageView                      actionClose;
  @BindView(R.id.edit_text)
  EditText                       editText;
  @BindView(R.id.text_count)
  TextView                       textCount;
  @BindView(R.id.blur_background)
  SimpleDraweeView               blurBackground;
  @BindView(R.id.alert_background)
  ImageView                      alertBackground;
  @BindView(R.id.info_text)
  TextView                       infoText;
  @BindView(R.id.info_cover)
  NoTouchRelativeLayout          infoCover;
  @BindView(R.id.edit_container)
  RelativeLayout                 editContainer;
  @BindView(R.id.title)
  TextView                       title;
  @BindView(R.id.subtitle)
  TextView                       subtitle;
  @BindView(R.id.mask)
  View                           mask;
  /**
   * Set while a post is in flight; SendClickListener ignores taps while it is set, and
   * finishIfIdle will not close the screen.
   */
  boolean                        sending      = false;
  String                         ugcResourceType;
  private boolean                editShown    = false;
  /**
   * Set for the whole fade-in and fade-out of the alert backdrop, so a second error during that
   * time does not start an overlapping flash.
   */
  boolean                        alertAnimating = false;
  /**
   * Set only by the success listener, and read by finish to choose the result code.
   */
  boolean                        replyPosted  = false;
  private String                 backgroundUrl;
  /**
   * A single shared instance, so showInfo can cancel a pending hide with removeCallbacks before
   * scheduling another.
   */
  private Runnable               hideInfoTask = new HideInfoTask(this);
  /**
   * -1 means no video was resolved; onCreate closes the screen in that case.
   */
  long                           videoId      = -1;
  ReplyModel                     replyModel;

  final void hideInfo() {
    infoCover.setVisibility(View.GONE);
  }

  final void showError(String text) {
    showInfo(text, true);
  }

  /**
   * Any pending auto-hide is cancelled first, so a persistent message such as the sending notice
   * cannot be hidden by an earlier timer. With autoHide set, the backdrop fades from 0 to 0.15
   * alpha over 500 ms, and AlertFadeInListener then fades it back over another 500 ms. The cover
   * hides after 1000 ms, about when the flash ends.
   */
  final void showInfo(String text, boolean autoHide) {
    infoText.setText(text);
    infoCover.setVisibility(View.VISIBLE);
    infoCover.removeCallbacks(hideInfoTask);
    if (autoHide) {
      if (!alertAnimating) {
        alertAnimating = true;
        final Animation showAnimation = new AlphaAnimation(0f, 0.15f);
        final Animation hideAnimation = new AlphaAnimation(0.15f, 0f);
        showAnimation.setDuration(500);
        hideAnimation.setDuration(500);
        showAnimation.setAnimationListener(new AlertFadeInListener(this,hideAnimation));
        hideAnimation.setAnimationListener(new ResetAlertListener(this));
        alertBackground.setVisibility(View.VISIBLE);
        alertBackground.startAnimation(showAnimation);
      }
      infoCover.postDelayed(hideInfoTask,1000);
    }
  }

  /**
   * An empty message only shows a notice and leaves sending false. Otherwise the sending notice
   * stays up with no timer, and only a failure replaces it with an auto-hiding error. A replyId of
   * 0 posts a top-level comment; with a reply model it becomes that model's id. A non-empty
   * ugcResourceType selects the four-argument request and the Ugc listeners.
   */
  final void sendReply() {
    long replyId = 0L;
    String message = editText.getText().toString();
    if (message.length() == 0) {
      showInfo(getResources().getString(R.string.reply_empty), true);
      return;
    }
    sending = true;
    showInfo(getResources().getString(R.string.reply_sending), false);
    if (TextUtils.isEmpty(ugcResourceType)) {
      if (replyModel != null) {
        replyId = replyModel.getModelId();
      }
      new PostReplyRequest(videoId, message, replyId).send(new ReplySuccessListener(this),
          new ReplyErrorListener(this));
      return;
    }
    if (replyModel != null) {
      replyId = replyModel.getModelId();
    }
    new PostReplyRequest(videoId, message, replyId, ugcResourceType).send(
        new UgcReplySuccessListener(this), new UgcReplyErrorListener(this));
  }

  @Override
  public final void showEditContainer() {
    if (!editShown) {
      editContainer.setVisibility(View.VISIBLE);
      AlphaAnimation animation = new AlphaAnimation(0f, 1f);
      animation.setDuration(500);
      animation.setFillAfter(true);
      editContainer.startAnimation(animation);
    }
    editShown = true;
  }

  @Override
  public final void finishIfIdle() {
    if (editShown && !sending) {
      finish();
    }
  }

  @Override
  public void finish() {
    // Without a successful post the result is left unset, which Android reports to the caller as
    // RESULT_CANCELED.
    if (replyPosted) {
      setResult(Activity.RESULT_OK);
    }
    super.finish();
  }

  @Override
  public final String getPageName() {
    // For example, a videoId of 42 gives REPLY_ADD followed by "?id=42", and the -1 sentinel gives
    // "?id=null".
    return PageNames.REPLY_ADD + "?id=" + (videoId == -1L ? "null" : videoId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_reply_add);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent != null) {
      Bundle extras = intent.getExtras();
      backgroundUrl = (String) extras.get("argu_background_url");
      ugcResourceType = extras.getString("argu_ugc_resource_type");
      // A video id extra takes priority. Only when it is absent is the reply model read, and the
      // video id is then taken from that model.
      Long vId = (Long) extras.get("argu_video_id");
      if (vId != null) {
        videoId = vId;
      } else {
        replyModel = (ReplyModel) extras.getSerializable("argu_reply_model");
        if (replyModel != null) {
          videoId = replyModel.getVideoId();
        }
      }
    }
    // Neither extra yielded a video, so the screen closes before any listener is attached.
    if (videoId == -1L) {
      finish();
      return;
    }
    container.setKeyboardListener(this);
    if (TextUtils.isEmpty(backgroundUrl)) {
      mask.setBackgroundResource(R.drawable.ic_no_cover_background);
    } else {
      ImageLoader.load(blurBackground,backgroundUrl);
    }
    // Starts at the same limit that ReplyLengthFilter enforces and ReplyTextWatcher counts down
    // from.
    textCount.setText("300");
    // When answering a reply, the header shows "@" plus that author's nickname and the quoted
    // message beneath it.
    if (replyModel != null && replyModel.getUser() != null) {
      title.setText("@" + replyModel.getUser().getNickname());
      subtitle.setText(replyModel.getMessage());
      subtitle.setVisibility(View.VISIBLE);
    }
    actionClose.setOnClickListener(new CloseClickListener(this));
    actionSend.setOnClickListener(new SendClickListener(this));
    ReplyLengthFilter lengthFilter = new ReplyLengthFilter(this);
    editText.setFilters(new InputFilter[] { lengthFilter });
    editText.addTextChangedListener(new ReplyTextWatcher(this));
    editText.requestFocus();
  }

  /**
   * Runnable posted by showInfo to hide the info cover after its delay.
   */
  static final class HideInfoTask implements Runnable {
    private final VideoReplyAddActivity activity;

    HideInfoTask(VideoReplyAddActivity activity) {
      this.activity = activity;
    }

    @Override public void run() {
      activity.hideInfo();
    }
  }

  /**
   * Chains the fade-out onto the end of the fade-in on the same alert view.
   */
  static final class AlertFadeInListener implements Animation.AnimationListener {
    private final VideoReplyAddActivity activity;
    private final Animation hideAnimation;

    AlertFadeInListener(VideoReplyAddActivity activity, Animation hideAnimation) {
      this.activity = activity;
      this.hideAnimation = hideAnimation;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
      activity.alertBackground.startAnimation(hideAnimation);
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
  }

  /**
   * Ends the flash by hiding the backdrop and clearing alertAnimating, so the next error can flash
   * again.
   */
  static final class ResetAlertListener implements Animation.AnimationListener {
    private final VideoReplyAddActivity activity;

    ResetAlertListener(VideoReplyAddActivity activity) {
      this.activity = activity;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
      activity.alertBackground.setVisibility(View.GONE);
      activity.alertAnimating = false;
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
  }

  /**
   * Clears sending and marks the reply as posted before finishing, so finish returns RESULT_OK.
   */
  static class ReplySuccessListener implements Response.Listener<ReplyModel> {
    private final VideoReplyAddActivity activity;

    ReplySuccessListener(VideoReplyAddActivity activity) {
      this.activity = activity;
    }

    @Override public void onResponse(ReplyModel reply) {
      activity.sending = false;
      activity.replyPosted = true;
      activity.finish();
    }
  }

  static class ReplyErrorListener implements Response.ErrorListener {
    private final VideoReplyAddActivity activity;

    ReplyErrorListener(VideoReplyAddActivity activity) {
      this.activity = activity;
    }

    /**
     * Clears sending so the user can retry, and replaces the persistent sending notice with an
     * auto-hiding error.
     */
    @Override public void onErrorResponse(VolleyError error) {
      activity.sending = false;
      activity.showError(activity.getString(R.string.reply_send_failed));
    }
  }

  /**
   * Adds nothing to its parent, so UGC replies complete the same way as ordinary ones.
   */
  static final class UgcReplySuccessListener extends ReplySuccessListener {
    UgcReplySuccessListener(VideoReplyAddActivity activity) {
      super(activity);
    }
  }

  static final class UgcReplyErrorListener extends ReplyErrorListener {
    UgcReplyErrorListener(VideoReplyAddActivity activity) {
      super(activity);
    }
  }

  static final class CloseClickListener implements View.OnClickListener {
    private final VideoReplyAddActivity activity;

    CloseClickListener(VideoReplyAddActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View v) {
      activity.finish();
    }
  }

  static final class SendClickListener implements View.OnClickListener {
    private final VideoReplyAddActivity activity;

    SendClickListener(VideoReplyAddActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View v) {
      if (!activity.sending) {
        activity.sendReply();
      }
    }
  }

  /** Keeps a reply to 300 characters; text past that is refused with the error flash. */
  static final class ReplyLengthFilter extends InputFilter.LengthFilter {
    private final VideoReplyAddActivity activity;

    ReplyLengthFilter(VideoReplyAddActivity activity) {
      super(300);
      this.activity = activity;
    }

    @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
        int dstart, int dend) {
      // LengthFilter returns null when the input fits. Any non-null result, whether truncated text
      // or an empty string, means input was cut, and that triggers the error flash.
      CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
      if (kept != null) {
        activity.showError(activity.getString(R.string.reply_too_long));
      }
      return kept;
    }
  }

  /** Shows how many characters are left. */
  static final class ReplyTextWatcher implements TextWatcher {
    private final VideoReplyAddActivity activity;

    ReplyTextWatcher(VideoReplyAddActivity activity) {
      this.activity = activity;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void afterTextChanged(Editable s) {
      // For example, 120 characters gives "180", and a full 300-character reply gives "0".
      activity.textCount.setText(String.valueOf(300 - s.length()));
    }
  }
}
