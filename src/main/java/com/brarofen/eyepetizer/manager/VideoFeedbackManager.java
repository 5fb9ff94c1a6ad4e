package com.brarofen.eyepetizer.manager;

import android.app.Activity;
import android.content.Intent;

import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.FeedbackFormActivity;

/**
 * Feedback on one video: the feedback form, with the video named at the top of what it sends.
 */
public final class VideoFeedbackManager {

  private VideoFeedbackManager() {
  }

  /**
   * Reads as "Video 42: Sunset". A null title becomes the text "null" through Java string
   * concatenation.
   */
  public static void showFeedback(VideoModel video, Activity activity) {
    Intent intent = new Intent(activity, FeedbackFormActivity.class);
    // The form reads this prefilled text from the "argu_info" extra.
    intent.putExtra("argu_info", "Video " + video.getId() + ": " + video.getTitle());
    activity.startActivity(intent);
  }
}
