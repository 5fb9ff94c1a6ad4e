/*
 * Presents a ShareView for one tag, identified by the tag_id extra, and closes as soon as sharing
 * is cancelled or dismissed. start puts the id into the intent. onCreate reads it and finishes at
 * once if there is no intent or the id is negative.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

public class TagVideoListShareActivity extends BaseActivity {
  @BindView ShareView shareView;

  private long tagId;

  public static void start(Context context, long tagId) {
    Intent intent = new Intent();
    intent.setClass(context, TagVideoListShareActivity.class);
    intent.putExtra("tag_id", tagId);
    context.startActivity(intent);
  }

  @Override public final String getPageName() {
    return EyepetizerLogger.PageNames.TAG_SHARE;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tag_video_list_share);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }

    // -1 is the default when the extra is absent, so a missing id and any negative id both end the
    // screen.
    this.tagId = intent.getLongExtra("tag_id", -1);
    if (tagId < 0) {
      finish();
      return;
    }

    shareView.setShareObject(tagId);
    shareView.setShareViewListener(new TagShareViewListener(this));
  }

  /**
   * Both outcomes close the screen, so it lasts only as long as the share view.
   */
  static final class TagShareViewListener implements ShareView.ShareViewListener {
    private final TagVideoListShareActivity activity;

    TagShareViewListener(TagVideoListShareActivity activity) {
      this.activity = activity;
    }

    @Override public void onShareCancelled() {
      activity.finish();
    }

    @Override public void onShareDismissed() {
      activity.finish();
    }
  }
}
