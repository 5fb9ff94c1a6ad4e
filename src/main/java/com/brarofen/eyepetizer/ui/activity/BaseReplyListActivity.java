/*
 * Lays out the reply screen and lets the subclass read the intent into url, title and
 * backgroundUrl. It then puts a reply list for that URL in the container. handleIntent runs after
 * setContentView and before the fields are read, so the subclass must set them there.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.ui.fragment.VideoDetailEmbeddedListFragment;

/**
 * A list of replies over a blurred background: handleIntent sets its URL, title and background;
 * without a URL the screen closes.
 */
public abstract class BaseReplyListActivity extends BaseActivity {

  protected String url;
  protected String backgroundUrl;
  protected String title;

  protected abstract void handleIntent(Intent intent);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reply_list);
    handleIntent(getIntent());
    // A URL is required to load replies; without one the screen closes before the background or
    // the list is made.
    if (TextUtils.isEmpty(url)) {
      finish();
      return;
    }
    if (!TextUtils.isEmpty(backgroundUrl)) {
      ImageLoader.load((ImageView) findViewById(R.id.background), backgroundUrl);
    }
    VideoDetailEmbeddedListFragment list =
        VideoDetailEmbeddedListFragment.newInstance(url, title, VideoListType.VIDEO_REPLY);
    // Clears the list's deferred-load flag before the fragment is attached.
    list.setLoadDeferred(false);
    getSupportFragmentManager().beginTransaction().replace(R.id.reply_list_container, list).commit();
  }
}
