package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.ReplyListFragment;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ApiConfig;

public class VideoReplyActivity extends BaseActivity {
  @BindView
  ImageView actionFinish;
  @BindView
  TextView addReplyText;
  @BindView
  TextView enterDetailText;
  String resourceType;
  Bundle arguments;
  DynamicInfoModel dynamicInfo;
  VideoModel video;
  long videoId;
  @BindView
  TextView videoTitle;
  private ReplyListFragment replyFragment;
  private String title;
  private long topReplyId;

  public static void start(Activity context, DynamicInfoModel dynamicInfo) {
    Intent intent = new Intent(context, VideoReplyActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("argu_reply_dynamic_info_model", dynamicInfo);
    intent.putExtras(bundle);
    context.startActivity(intent);
    context.overridePendingTransition(2130968614, 0);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 2130968613);
  }

  @Override
  public final String getPageName() {
    return EyepetizerLogger.Page.VIDEO_REPLIES + "?id=" + videoId;
  }

  /**
   * Only request 4 with RESULT_OK (-1) triggers a reply list refresh.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if ((requestCode != 4) || (resultCode != -1)) return;
    if (replyFragment != null) replyFragment.refresh();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903089);
    ButterKnife.bind(this);
    // A new subscriber is registered on every create, under this screen, so that BaseActivity's
    // onDestroy unregisters it.
    EventBus.getInstance().register(this, new ReplyEventSubscriber(this));
    Intent intent = getIntent();
    arguments = intent.getExtras();
    // Extras with a DynamicInfoModel: its action URL carries videoId, top, resourceType and
    // videoTitle.
    if (arguments != null && arguments.getSerializable("argu_reply_dynamic_info_model") != null) {
      dynamicInfo = (DynamicInfoModel) arguments.getSerializable("argu_reply_dynamic_info_model");
      video = dynamicInfo.getSimpleVideo();
      Uri videoIdUri = Uri.parse(dynamicInfo.getActionUrl());
      // Each field is parsed on its own so a missing or bad value leaves just that field at its
      // default (0 or null).
      try {
        videoId = Long.parseLong(videoIdUri.getQueryParameter("videoId"));
      } catch (Exception e) {
      }
      try {
        topReplyId = Long.parseLong(videoIdUri.getQueryParameter("top"));
      } catch (Exception e) {
      }
      try {
        resourceType = videoIdUri.getQueryParameter("resourceType");
      } catch (Exception e) {
      }
      try {
        title = videoIdUri.getQueryParameter("videoTitle");
      } catch (Exception e) {
      }
    } else {
      // Without the model the data URI must have a query; otherwise videoId stays 0 and the screen
      // closes.
      Uri videoIdUri = intent.getData();
      if (videoIdUri == null || videoIdUri.getQuery() == null) {
      } else {
        title = videoIdUri.getQueryParameter("videoTitle");
        try {
          videoId = Long.parseLong(videoIdUri.getQueryParameter("videoId"));
        } catch (Exception e) {
        }
        try {
          topReplyId = Long.parseLong(videoIdUri.getQueryParameter("top"));
        } catch (Exception e) {
        }
      }
    }
    // A zero videoId means no usable source was found.
    if (videoId == 0) {
      finish();
    } else {
      videoTitle.setText(title);
      // The URI path omits the type parameter; the extras path defaults it to "video".
      if (dynamicInfo == null) {
        replyFragment = ReplyListFragment
            .newInstance(ApiConfig.BASE_URL + "/replies/video?videoId=" + videoId + "&top="
                + topReplyId);
      } else {
        if (dynamicInfo != null) {
          enterDetailText.setText(getString(2131165638));
          if (TextUtils.isEmpty(resourceType)) {
            resourceType = "video";
          }
          this.replyFragment =
              ReplyListFragment
                  .newInstance(ApiConfig.BASE_URL + "/replies/video?videoId=" + videoId + "&type="
                      + resourceType + "&top=" + topReplyId);
        }
      }
      // Relies on replyFragment being set, which both branches above do whenever videoId is
      // non-zero.
      getSupportFragmentManager().beginTransaction().replace(R.id.fragments, replyFragment).commit();
      addReplyText.setOnClickListener(new RefreshListener(this));
      enterDetailText.setOnClickListener(new EnterDetailClickListener(this));
      replyFragment.setReplyListener(new ReplyListener(this));
      actionFinish.setOnClickListener(new FinishClickListener(this));
    }
  }

  /** Signing in or out changes what the replies show (liked, one's own): they load again. */
  static final class ReplyEventSubscriber implements EventBus.EventSubscriber {
    private final java.lang.ref.WeakReference<VideoReplyActivity> activity;

    ReplyEventSubscriber(VideoReplyActivity activity) {
      this.activity = new java.lang.ref.WeakReference<>(activity);
    }

    @Override
    public void call(com.brarofen.eyepetizer.event.Event event) {
      VideoReplyActivity replies = activity.get();
      if (event.getType() == com.brarofen.eyepetizer.account.AccountManager.EVENT_LOGIN_STATE_CHANGED
          && replies != null && replies.replyFragment != null && !replies.isFinishing()) {
        replies.replyFragment.refresh();
      }
    }
  }

  /** Opens the composer; a posted reply loads the list again (onActivityResult). */
  static final class RefreshListener implements android.view.View.OnClickListener {
    private final VideoReplyActivity activity;

    RefreshListener(VideoReplyActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
      String background = activity.video == null || activity.video.getCover() == null ? ""
          : activity.video.getCover().getBlurred();
      if (TextUtils.isEmpty(activity.resourceType) || "video".equals(activity.resourceType)) {
        VideoReplyAddActivity.start(activity, activity.videoId, background);
      } else {
        VideoReplyAddActivity.start(activity, activity.videoId, background, activity.resourceType);
      }
    }
  }

  static final class EnterDetailClickListener implements android.view.View.OnClickListener {
    private final VideoReplyActivity activity;

    EnterDetailClickListener(VideoReplyActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
      if (activity.video != null && !"video".equals(activity.video.getResourceType())) {
        com.brarofen.eyepetizer.util.ActivityStateChecker.checkAndOpen(activity, activity.video, null);
      } else {
        com.brarofen.eyepetizer.util.UrlRouter.open(activity, "eyepetizer://detail/" + activity.videoId);
      }
    }
  }

  /** Shows how many replies the video has beside its title. */
  static final class ReplyListener implements ReplyListFragment.ReplyListListener {
    private final VideoReplyActivity activity;

    ReplyListener(VideoReplyActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onRepliesLoaded(long total) {
      activity.videoTitle.setText(TextUtils.isEmpty(activity.title)
          ? activity.getString(R.string.video_item_reply, total)
          : activity.title + " · " + activity.getString(R.string.video_item_reply, total));
    }
  }

  static final class FinishClickListener implements android.view.View.OnClickListener {
    private final VideoReplyActivity activity;

    FinishClickListener(VideoReplyActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
      activity.finish();
    }
  }
}
