/*
 * Lists reply messages from the /replies/message endpoint in the common list screen, with a
 * toolbar action that clears them. handleIntent ignores the intent's contents and sets a fixed
 * title and URL. setupToolbar keeps the base toolbar and adds the clear action on the right.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.data.request.post.PostRequest;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.ToastUtil;

public class ReplyMessageBoxActivity extends CommonActivity
{
  @Override
  protected final void handleIntent(Intent intent)
  {
    this.title = getString(R.string.title_reply_message_box);
    this.url = (ApiConfig.BASE_URL + "/replies/message");
  }

  @Override
  protected final void setupToolbar(ToolbarView toolbar)
  {
    super.setupToolbar(toolbar);
    // The whole right area of the toolbar, not only its text, triggers clearing.
    toolbar.setRightText(getString(R.string.clear_replies));
    toolbar.setRightAreaOnClickListener(new ClearRepliesClickListener(this));
  }

  @Override
  protected final VideoListType getListType()
  {
    return VideoListType.REPLY_MESSAGE;
  }

  @Override
  public final String getPageName()
  {
    return EyepetizerLogger.PageNames.REPLY_MESSAGE_BOX;
  }

  /** Clears the signed-in user's reply messages at the API, then loads the list again. */
  static final class ClearRepliesClickListener implements android.view.View.OnClickListener {
    private final ReplyMessageBoxActivity activity;

    ClearRepliesClickListener(ReplyMessageBoxActivity activity) {
      this.activity = activity;
    }

    /**
     * Posts to the clear endpoint with no confirmation step. Error code 0 refreshes the list when
     * the fragment exists, a nonzero code shows the server's message, and a failed request shows
     * the network toast.
     */
    @Override
    public void onClick(android.view.View v) {
      new PostRequest<ErrorBean>(ApiConfig.BASE_URL + "/replies/message/clear", ErrorBean.class) {
      }.send(errorBean -> {
        if (errorBean.getErrorCode() != 0) {
          ToastUtil.showToast(errorBean.getErrorMessage());
        } else if (activity.videoListFragment != null) {
          activity.videoListFragment.onRefreshPage();
        }
      }, error -> ToastUtil.showToast(R.string.toast_network_error));
    }
  }
}
