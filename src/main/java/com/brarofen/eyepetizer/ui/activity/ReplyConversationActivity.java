/*
 * Shows the conversation around one reply by pointing the base reply list at a conversation URL
 * built from the reply id. start packs the reply id and background image URL into extras, and
 * handleIntent reads them back under the same keys.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.ApiConfig;

public class ReplyConversationActivity
  extends BaseReplyListActivity
{
  private static final String TAG = ReplyConversationActivity.class.getSimpleName();

  /**
   * For example, reply id 42 gives BASE_URL + "/replies/conversation?replyId=42".
   */
  public static String buildConversationUrl(long replyId)
  {
    return ApiConfig.BASE_URL + "/replies/conversation?replyId=" + replyId;
  }

  public static void start(Context context, long replyId, String backgroundUrl)
  {
    Intent intent = new Intent(context, ReplyConversationActivity.class);
    Bundle extras = new Bundle();
    extras.putLong("argu_reply_id", replyId);
    extras.putString("argu_background_url", backgroundUrl);
    intent.putExtras(extras);
    context.startActivity(intent);
    // The opening transition is only overridden when the context is an Activity.
    if ((context instanceof Activity)) {
      ((Activity)context).overridePendingTransition(R.anim.nothing, 0);
    }
  }

  /**
   * A missing or non-positive id leaves url unset, since getLong returns 0 when the key is absent.
   * The title always comes from reply_detail_title.
   */
  @Override
  protected final void handleIntent(Intent intent)
  {
    Bundle extras = intent.getExtras();
    long replyId = extras.getLong("argu_reply_id");
    if (replyId > 0L) {
      url = buildConversationUrl(replyId);
    }
    this.backgroundUrl = extras.getString("argu_background_url");
    this.title = getString(R.string.reply_detail_title);
  }
}
