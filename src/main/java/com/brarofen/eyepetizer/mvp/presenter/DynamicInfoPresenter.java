/*
 * Binds one dynamic-feed entry (a DynamicInfoModel) into a list item view, choosing one of seven
 * layouts and wiring the click handlers for that layout. bind first requires a user on the entry,
 * then shows or hides each type container from the model's type flags. It then walks the flags in
 * a fixed order: video, follow, video reply, UGC video, UGC picture, UGC picture reply, and
 * otherwise an offline fallback. Each branch fills only its own views, and some branches replace
 * the item-wide click listener set earlier. Every listener captures the model as final locals, so
 * clicks act on the entry that was bound last.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.ReplyConversationActivity;
import com.brarofen.eyepetizer.ui.activity.UgcDetailReplyActivity;
import com.brarofen.eyepetizer.ui.activity.VideoReplyActivity;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.ActivityStateChecker;
import com.brarofen.eyepetizer.util.TimeFormatter;
import com.brarofen.eyepetizer.util.UrlRouter;

/**
 * Presenter for dynamic-feed items; it reads views through the BasePresenter helpers findViewById,
 * view(), context() and pageContext().
 */
public class DynamicInfoPresenter extends BasePresenter {
  /**
   * Does nothing unless the model is a DynamicInfoModel with a non-null user, because almost every
   * branch reads the user (avatar route, PGC badge, nickname fallback, opening UGC content). Views
   * are looked up on each call, so the presenter keeps no state between binds except the listeners
   * it attaches.
   */
  @Override
  protected void bind(final Model model) {
    if (model instanceof DynamicInfoModel) {
      final DynamicInfoModel dynamicInfo = (DynamicInfoModel) model;
      if (dynamicInfo.getUser() != null) {
        // The avatar opens the user's action URL through UrlRouter. The user is read again at
        // click time, not at bind time.
        findViewById(R.id.avatar)
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                UrlRouter.route(context(), dynamicInfo.getUser().getActionUrl());
              }
            });
        // The PGC badge next to the author follows the user's ifPgc flag.
        findViewById(R.id.author_pgc_icon)
            .setVisibility(dynamicInfo.getUser().isIfPgc() ? View.VISIBLE : View.GONE);
        // reason is the reply block; title and des are passed to showOrHideDes, and title receives
        // the reply message in the reply branches.
        final RelativeLayout reason = (RelativeLayout) findViewById(R.id.reason);
        final TextView title = (TextView) findViewById(R.id.title);
        final TextView des = (TextView) findViewById(R.id.des);
        // Each type flag toggles its own container. The branch chain below fills only the first
        // matching type, so these lines decide which layout is visible.
        findViewById(R.id.video_type).setVisibility(dynamicInfo.isVideoType() ? View.VISIBLE : View.GONE);
        findViewById(R.id.follow_type).setVisibility(dynamicInfo.isFollowType() ? View.VISIBLE : View.GONE);
        findViewById(R.id.video_reply_type).setVisibility(dynamicInfo.isVideoReplyType() ? View.VISIBLE : View
            .GONE);
        findViewById(R.id.ugc_video_type).setVisibility(dynamicInfo.isUgcVideoType() ? View.VISIBLE : View.GONE);
        findViewById(R.id.ugc_picture_type).setVisibility(dynamicInfo.isUgcPictureType() ? View.VISIBLE : View
            .GONE);
        findViewById(R.id.ugc_picture_reply_type).setVisibility(dynamicInfo.isUgcPictureReplyType() ? View.VISIBLE
           : View.GONE);
        // The offline block starts hidden; only the fallback branch shows it again, when the video
        // is OFFLINE.
        findViewById(R.id.inline_offline).setVisibility(View.GONE);
        // Default item click: reply entries open VideoReplyActivity and the rest route to the
        // entry's action URL. The video, UGC video, UGC picture and UGC picture reply branches
        // replace this listener, so it stays in effect only for follow, video reply and fallback
        // entries.
        view().setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (dynamicInfo.isReply()) {
              VideoReplyActivity.start((Activity) context(), dynamicInfo);
            } else {
              UrlRouter.route(context(), dynamicInfo.getActionUrl());
            }
          }
        });

        // A plain video uses the feed-sized cover, the title and subtitle, the entry's creation
        // date and the formatted duration. A click runs the video's own action with the item view.
        if (dynamicInfo.isVideoType()) {
          reason.setVisibility(View.GONE);
          final VideoModel video = dynamicInfo.getSimpleVideo();
          // The entry's list position is copied into the video model before it is handed to any
          // click action. The video reply and UGC branches do the same.
          video.setPosition(dynamicInfo.getPosition());
          ImageLoader.load((EyepetizerSimpleDraweeView) findViewById(R.id.cover), video.getCover().getFeed());
          view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              video.getAction().run(view());
            }
          });
          final TextView videoTitle = (TextView) findViewById(R.id.video_title);
          final TextView videoDes = (TextView) findViewById(R.id.video_des);
          final TextView videoDate = (TextView) findViewById(R.id.video_date);
          TextView videoDuration = (TextView) findViewById(R.id.video_duration);
          videoTitle.setText(video.getTitle());
          videoDes.setText(video.getSubTitle());
          videoDate.setText(TimeFormatter.formatDate(dynamicInfo.getCreateDate()));
          videoDuration.setVisibility(View.VISIBLE);
          videoDuration.setText(TimeFormatter.formatDuration(video.getDuration()));
        } else if (dynamicInfo.isFollowType()) {
          reason.setVisibility(View.GONE);
          final BriefCardModel briefCard = dynamicInfo.getBriefCard();
          ImageLoader.load((EyepetizerSimpleDraweeView) findViewById(R.id.follow_card),
              briefCard.getIcon());
          findViewById(R.id.follow_author_pgc_icon)
              .setVisibility(briefCard.isIfPgc() ? View.VISIBLE : View.GONE);
          ((TextView) findViewById(R.id.follow_date)).setText(TimeFormatter.formatDate(dynamicInfo.getCreateDate()));
          final TextView followTitle = (TextView) findViewById(R.id.follow_title);
          final TextView followDes = (TextView) findViewById(R.id.follow_des);
          followTitle.setText(briefCard.getTitle());
          followDes.setText(briefCard.getDescription());
        } else if (dynamicInfo.isVideoReplyType()) {
          final VideoModel video = dynamicInfo.getSimpleVideo();
          video.setPosition(dynamicInfo.getPosition());
          final String resourceType = video.getResourceType();
          // A missing cover loads an empty URL instead of dereferencing null.
          ImageLoader.load((EyepetizerSimpleDraweeView)
              findViewById(R.id.video_cover), video.getCover() == null ? "" : video.getCover().getFeed());
          final TextView videoTitle = (TextView) findViewById(R.id.video_reply_title);
          final TextView videoDescription = (TextView) findViewById(R.id.video_reply_des);
          TextView videoDuration = (TextView) findViewById(R.id.video_reply_duration);
          if (resourceType.equals("video")) {
            videoTitle.setText(video.getTitle());
            videoDescription.setText(video.getSubTitle());
          } else if (resourceType.equals("ugc_video")) {
            // UGC video title fallback chain: title, then description, then "@" plus the user's
            // nickname and a fixed suffix. For example, an empty title and description with
            // nickname "abc" give "@abc" followed by the suffix. The same chain appears in the UGC
            // video, UGC picture, picture reply and offline branches.
            CharSequence videoTitleText = video.getTitle();
            if (TextUtils.isEmpty(videoTitleText)) {
              videoTitleText = video.getDescription();
            }
            if (TextUtils.isEmpty(videoTitleText)) {
              videoTitleText = new StringBuilder("@").append(dynamicInfo.getUser().getNickname()).append("的作品")
                  .toString();
            }
            videoTitle.setText(videoTitleText);
            videoDescription.setText("");
          }
          // This action button opens the reply screen for the entry, whatever the resource type.
          view().findViewById(R.id.reply_video_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              VideoReplyActivity.start((Activity) context(), dynamicInfo);
            }
          });

          videoDuration.setVisibility(View.VISIBLE);
          videoDuration.setText(TimeFormatter.formatDuration(video.getDuration()));

          // Play runs the video's action for "video" and opens the UGC content through
          // ActivityStateChecker for "ugc_video".
          findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (resourceType.equals("video")) {
                video.getAction().run(view());
              } else if (resourceType.equals("ugc_video")) {
                ActivityStateChecker.checkAndOpen(context(), video, dynamicInfo.getUser());
              }
            }
          });

          final ReplyModel reply = dynamicInfo.getReply();
          // The reply block is hidden when the message is null or empty, and shown otherwise.
          reason.setVisibility(TextUtils.isEmpty(reply.getMessage()) ? View.GONE : View.VISIBLE);
          showOrHideDes(des, title, reply);
          title.setText(reply.getMessage());
          final TextView replyTv = (TextView) findViewById(R.id.reply);
          // The conversation button is shown only when the reply model allows it.
          replyTv.setVisibility(reply.isShowConversationButton() ? View.VISIBLE : View.GONE);
          final TextView replyVideoTitle = (TextView) findViewById(R.id.reply_video_title);
          replyVideoTitle.setVisibility(View.VISIBLE);
          // A like count above zero is formatted through the feed_comment_like_format string. Zero
          // or fewer shows a fixed label instead, so 0 shows the label and 5 shows the formatted
          // count.
          replyVideoTitle.setText(reply.getLikeCount() > 0 ? getString(R.string.feed_comment_like_format,
              reply.getLikeCount()) : "赞");
          TextView favoriteHint = (TextView) findViewById(R.id.favorite);
          // The favorite hint needs at least three likes: 2 gives INVISIBLE and 3 gives VISIBLE.
          // INVISIBLE keeps the hint's space in the layout, unlike GONE.
          if (reply.getLikeCount() >= 3) {
            favoriteHint.setVisibility(View.VISIBLE);
          } else {
            favoriteHint.setVisibility(View.INVISIBLE);
          }
          ((TextView) findViewById(R.id.reply_date)).setText(TimeFormatter.formatDate(dynamicInfo.getCreateDate()));
          // The blurred cover, or an empty string when there is no cover, becomes the background
          // URL for the conversation screen.
          final String backgroundUrl = video.getCover() == null ? "" : video.getCover().getBlurred();
          replyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The conversation button opens a different screen per resource type. "video" opens
              // the reply conversation by the reply's model id, and "ugc_video" opens the UGC
              // detail replies for the video.
              if (resourceType.equals("video")) {
                ReplyConversationActivity.start(view().getContext(), reply.getModelId(), backgroundUrl);
              } else if (resourceType.equals("ugc_video")) {
                UgcDetailReplyActivity.start(view().getContext(), video);
              }
            }
          });
        } else if (dynamicInfo.isUgcVideoType()) {
          // A UGC video entry uses its feed cover and the title fallback chain. A click anywhere
          // on the item opens it through ActivityStateChecker with the video and user.
          reason.setVisibility(View.GONE);
          final VideoModel video = dynamicInfo.getSimpleVideo();
          video.setPosition(dynamicInfo.getPosition());
          ImageLoader.load((EyepetizerSimpleDraweeView) findViewById(R.id.ugc_video_cover),
              video.getCover().getFeed());
          view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ActivityStateChecker.checkAndOpen(context(), video, dynamicInfo.getUser());
            }
          });
          final TextView ugcVideoTitle = (TextView) findViewById(R.id.ugc_video_title);
          findViewById(R.id.ugc_video_des);
          TextView ugcVideoDate = (TextView) findViewById(R.id.ugc_video_create_time);
          TextView ugcVideoDuration = (TextView) findViewById(R.id.ugc_video_duration);
          CharSequence ugcTitleText = video.getTitle();
          if (TextUtils.isEmpty(ugcTitleText)) {
            ugcTitleText = video.getDescription();
          }
          if (TextUtils.isEmpty(ugcTitleText)) {
            ugcTitleText = new StringBuilder("@").append(dynamicInfo.getUser().getNickname()).append("的作品")
                .toString();
          }
          ugcVideoTitle.setText(ugcTitleText);
          ugcVideoDate.setText(TimeFormatter.formatDate(dynamicInfo.getCreateDate()));
          ugcVideoDuration.setVisibility(View.VISIBLE);
          ugcVideoDuration.setText(TimeFormatter.formatDuration(video.getDuration()));
        } else if (dynamicInfo.isUgcPictureType()) {
          reason.setVisibility(View.GONE);
          final VideoModel video = dynamicInfo.getSimpleVideo();
          video.setPosition(dynamicInfo.getPosition());
          ImageLoader.load((EyepetizerSimpleDraweeView) findViewById(R.id.ugc_picture_cover),
              video.getPlayUrl());
          view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ActivityStateChecker.checkAndOpen(context(), video, dynamicInfo.getUser());
            }
          });
          final TextView ugcPictureTitle = (TextView) findViewById(R.id.ugc_picture_des);
          CharSequence ugcPictureDesText = video.getTitle();
          if (TextUtils.isEmpty(ugcPictureDesText)) {
            ugcPictureDesText = video.getDescription();
          }
          if (TextUtils.isEmpty(ugcPictureDesText)) {
            ugcPictureDesText = new StringBuilder("@").append(dynamicInfo.getUser().getNickname()).append("的作品")
                .toString();
          }
          ugcPictureTitle.setText(ugcPictureDesText);
          ((TextView) findViewById(R.id.ugc_picture_create_time)).setText(TimeFormatter.formatDate(dynamicInfo.getCreateDate()));
        } else if (dynamicInfo.isUgcPictureReplyType()) {
          // reason is hidden first and then set again from the reply message a few lines below.
          reason.setVisibility(View.GONE);
          final VideoModel video = dynamicInfo.getSimpleVideo();
          video.setPosition(dynamicInfo.getPosition());
          ImageLoader.load((EyepetizerSimpleDraweeView)
              findViewById(R.id.picture_reply_cover), video.getPlayUrl());
          view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ActivityStateChecker.checkAndOpen(context(), video, dynamicInfo.getUser());
            }
          });
          view().findViewById(R.id.reply_video_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              VideoReplyActivity.start((Activity) context(), dynamicInfo);
            }
          });
          final ReplyModel reply = dynamicInfo.getReply();
          // The reply message decides whether the reply block shows, in the same way as in the
          // video reply branch.
          reason.setVisibility(TextUtils.isEmpty(reply.getMessage()) ? View.GONE : View.VISIBLE);
          showOrHideDes(des, title, reply);
          title.setText(reply.getMessage());
          final TextView pictureDes = (TextView) findViewById(R.id.picture_reply_des);
          CharSequence pictureTitleText = video.getTitle();
          if (TextUtils.isEmpty(pictureTitleText)) {
            pictureTitleText = video.getDescription();
          }
          if (TextUtils.isEmpty(pictureTitleText)) {
            pictureTitleText = new StringBuilder("@").append(dynamicInfo.getUser().getNickname()).append("的作品")
                .toString();
          }
          pictureDes.setText(pictureTitleText);
          final TextView pictureReplyTv = (TextView) findViewById(R.id.picture_reply_reply);
          pictureReplyTv.setVisibility(reply.isShowConversationButton() ? View.VISIBLE : View.GONE);
          final TextView pictureReplyTitle = (TextView) findViewById(R.id.picture_reply_title);
          pictureReplyTitle.setVisibility(View.VISIBLE);
          pictureReplyTitle.setText(reply.getLikeCount() > 0 ? getString(R.string.feed_comment_like_format,
              reply.getLikeCount()) : "赞");
          TextView pictureReplyFavorite = (TextView) findViewById(R.id.favorite);
          // Same three-like threshold as the video reply branch, applied to the shared favorite
          // view.
          if (reply.getLikeCount() >= 3) {
            pictureReplyFavorite.setVisibility(View.VISIBLE);
          } else {
            pictureReplyFavorite.setVisibility(View.INVISIBLE);
          }
          ((TextView) findViewById(R.id.picture_reply_date)).setText(TimeFormatter.formatDate(dynamicInfo.getCreateDate()));
          final String backgroundUrl = video.getCover() == null ? "" : video.getCover().getBlurred();
          pictureReplyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ReplyConversationActivity.start(view().getContext(), reply.getModelId(), backgroundUrl);
            }
          });
        } else {
          reason.setVisibility(View.GONE);
          final VideoModel video = dynamicInfo.getSimpleVideo();
          video.setPosition(dynamicInfo.getPosition());
          final View offlineView = view().findViewById(R.id.inline_offline);
          // equals is called on the status, so the status string is read as non-null here.
          if (video.getOnlineStatus().equals("OFFLINE")) {
            offlineView.setVisibility(View.VISIBLE);
            final TextView offlineTitle = (TextView) findViewById(R.id.offline_title);
            CharSequence offlineTitleText = video.getTitle();
            if (TextUtils.isEmpty(offlineTitleText)) {
              offlineTitleText = video.getDescription();
            }
            if (TextUtils.isEmpty(offlineTitleText)) {
              offlineTitleText = new StringBuilder("@").append(dynamicInfo.getUser().getNickname()).append("的作品")
                  .toString();
            }
            offlineTitle.setText(offlineTitleText);
            ((TextView) findViewById(R.id.offline_date)).setText(TimeFormatter.formatDate(dynamicInfo.getCreateDate()));
            // For reply entries the reply block is filled only when a reply object is present. The
            // reply action button is wired either way.
            if (dynamicInfo.isReply()) {
              final ReplyModel reply = dynamicInfo.getReply();
              if (reply != null) {
                reason.setVisibility(TextUtils.isEmpty(reply.getMessage()) ? View.GONE : View.VISIBLE);
                showOrHideDes(des, title, reply);
                title.setText(reply.getMessage());
              }
              view().findViewById(R.id.reply_video_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  VideoReplyActivity.start((Activity) context(), dynamicInfo);
                }
              });
            }
          } else {
            offlineView.setVisibility(View.GONE);
          }
        }
      }
    }
  }

  private void showOrHideDes(View playDesLayout, TextView playDesTv, ReplyModel replyModel) {

  }

  /**
   * Gives callers the adapter held by the page context, read on each call rather than cached.
   */
  public EyepetizerAdapter getEyepetizerAdapter() {
    return pageContext().getAdapter();
  }
}
