package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A hint bubble that points at one of the home tabs. A tap hides it and tells the listener which
 * tab it pointed at.
 */
public class BubbleTabView extends TextView {

  public interface OnBubbleClickListener {
    void onBubbleClick(int tabIndex);
  }

  private OnBubbleClickListener listener;
  /**
   * -1 means no tab; hide() sets it back.
   */
  private int tabIndex = -1;

  public BubbleTabView(Context context) {
    this(context, null);
  }

  public BubbleTabView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnClickListener(v -> {
      // Read first, because hide() clears it to -1.
      int index = this.tabIndex;
      hide();
      // A tap while no tab is set only hides the bubble.
      if (listener != null && index >= 0) {
        listener.onBubbleClick(index);
      }
    });
  }

  public void setOnBubbleClickListener(OnBubbleClickListener listener) {
    this.listener = listener;
  }

  public void show(int tabIndex, CharSequence text) {
    this.tabIndex = tabIndex;
    setText(text);
    setVisibility(VISIBLE);
  }

  public void hide() {
    tabIndex = -1;
    setVisibility(GONE);
  }
}
