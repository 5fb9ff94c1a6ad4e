package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;

/**
 * The share sheet of a video on its share screen and in the player: it shares as a video card
 * does, and a smaller panel shows only its first platforms.
 */
public class VideoShareView extends CardVideoShareView {

  public VideoShareView(Context context) {
    super(context);
  }

  public VideoShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Shows the first count buttons that exist, in this order, and hides the rest. A missing button
   * takes no place, and a count of 0 hides them all.
   */
  protected void setItemCount(int count) {
    TextView[] items = {wechatButton, wechatMomentsButton, weiboButton, qqButton, qzoneButton, copyLinkButton};
    int shown = 0;
    for (TextView item : items) {
      if (item != null) {
        item.setVisibility(shown++ < count ? VISIBLE : GONE);
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.share_view_video;
  }
}
