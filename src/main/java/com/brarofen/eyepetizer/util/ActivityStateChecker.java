package com.brarofen.eyepetizer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.DetailActivity;
import com.brarofen.eyepetizer.ui.activity.UgcVideoDetailActivity;

/**
 * Opens the screens of videos while the context can still start a screen: the detail of a video by
 * its route (eyepetizer://detail/id), and with their cards the pages of a user's video and picture.
 */
public final class ActivityStateChecker {

  static final String DETAIL = "eyepetizer://detail/";

  private ActivityStateChecker() {
  }

  public static boolean isAvailable(Activity activity) {
    // Activity.isDestroyed exists from API level 17 on.
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  public static boolean isActive(Activity activity) {
    return isAvailable(activity);
  }

  static boolean route(Context context, String url, Bundle extras) {
    // Only an Activity can be checked; any other context goes on to the router.
    if (context instanceof Activity && !isAvailable((Activity) context)) {
      return false;
    }
    return UrlRouter.open(context, url, extras);
  }

  /** Starts the screen that the intent names, while the context can still start one. */
  static boolean start(Context context, Intent intent) {
    if (context instanceof Activity && !isAvailable((Activity) context)) {
      return false;
    }
    // A context that is not an Activity has no task of its own, so the intent gets
    // FLAG_ACTIVITY_NEW_TASK; addFlags changes the intent passed in.
    context.startActivity(context instanceof Activity ? intent : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    return true;
  }

  /** The detail of the video, playing on from the position (ms) where the card at cardPosition left it. */
  public static boolean openVideoDetail(Context context, long videoId, int playPosition, int cardPosition) {
    Bundle extras = new Bundle();
    extras.putInt("argu_open_video_current_pos", playPosition);
    extras.putInt("argu_auto_play_follow_card_pos", cardPosition);
    return route(context, DETAIL + videoId, extras);
  }

  /** The detail of the video with its replies open. */
  public static boolean openVideoReplies(Context context, long videoId, int playPosition, int cardPosition) {
    Bundle extras = new Bundle();
    extras.putInt("argu_open_video_current_pos", playPosition);
    extras.putInt("argu_auto_play_follow_card_pos", cardPosition);
    extras.putBoolean("argu_open_reply_detail", true);
    return route(context, DETAIL + videoId, extras);
  }

  public static boolean openVideoDetail(Context context, VideoModel video) {
    return open(context, video.getHelper(), video, video.getPosition());
  }

  public static boolean openUgcVideoDetail(Context context, VideoModel video) {
    return openUgcVideoDetail(context, video, null);
  }

  static boolean openUgcVideoDetail(Context context, VideoModel video, DynamicInfoModel.User user) {
    Bundle extras = new Bundle();
    extras.putSerializable("argu_ugc_follow_card_detail", video);
    extras.putInt("argu_ugc_follow_card_pos", video.getPosition());
    if (user != null) {
      extras.putSerializable("argu_ugc_user", user);
    }
    return start(context, new Intent(context, UgcVideoDetailActivity.class).putExtras(extras));
  }

  /** A video that a user did something with: a picture, a video of a user's own, or any other. */
  public static boolean checkAndOpen(Context context, VideoModel video, DynamicInfoModel.User user) {
    if (video == null) {
      return false;
    }
    // Pictures and a user's own videos are checked first, so they get their own screens; the user
    // goes only to the UGC detail.
    if ("ugc_picture".equals(video.getResourceType())) {
      return PageNavigator.openPicture(context, video);
    }
    if ("ugc_video".equals(video.getResourceType())) {
      return openUgcVideoDetail(context, video, user);
    }
    return open(context, video.getHelper(), video, video.getPosition());
  }

  /**
   * The model a card was tapped for: a video of the card's list opens the swipeable detail at it
   * (DetailActivity), any other video its detail route; a card that holds items opens the one at the position.
   */
  public static boolean open(Context context, DataListHelper helper, Model model, int position) {
    Model target = model;
    if (model instanceof ItemListContainer) {
      FeedModel.ItemList items = ((ItemListContainer) model).getItemList();
      // A missing list or a position out of range leaves no target, so open answers false.
      FeedModel.Item item = items == null || position < 0 || position >= items.size() ? null : items.get(position);
      target = item == null ? null : item.getData();
    }
    if (target instanceof VideoModel) {
      VideoModel video = (VideoModel) target;
      if ("ugc_picture".equals(video.getResourceType())) {
        return PageNavigator.openPicture(context, video);
      }
      if ("ugc_video".equals(video.getResourceType())) {
        return openUgcVideoDetail(context, video, null);
      }
      // Only a video tapped for itself, not picked from a container and with no parent, opens the
      // swipeable detail over the helper's list.
      if (helper != null && model == target && video.getParentModel() == null) {
        // The index is set before the helper goes into the intent, so the detail starts at this
        // video.
        helper.getDataList().getPageHelper().setCurrentIndex(video.getItemIndex());
        return start(context, new Intent(context, DetailActivity.class).putExtra("argu_data_list_helper", (Parcelable) helper));
      }
      Bundle extras = new Bundle();
      if (helper != null) {
        extras.putParcelable("argu_data_list_helper", helper);
      }
      return route(context, DETAIL + video.getId(), extras);
    }
    // A null target is never routed and gives false.
    return target != null && route(context, target.getActionUrl(), null);
  }
}
