/*
 * Shows a picture cut to an oval by an outline read from the view's current width and height, so a
 * square view gives a circle. Construction ends with a null bitmap, which puts the default
 * drawable in place until setAvatarBitmap gets a real one.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;

/**
 * The signed-in user's picture, cut to a circle; a plain placeholder while there is none.
 */
public class AccountAvatarView extends ImageView {

  public AccountAvatarView(Context context) {
    this(context, null);
  }

  public AccountAvatarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.CENTER_CROP);
    setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
      }
    });
    // Without clipping to the outline, the oval shapes only the shadow and the picture still draws
    // square.
    setClipToOutline(true);
    setAvatarBitmap(null);
  }

  /**
   * Null brings back the placeholder drawable rather than leaving the view empty.
   */
  public void setAvatarBitmap(Bitmap bitmap) {
    if (bitmap == null) {
      setImageResource(R.drawable.account_avatar_default);
    } else {
      setImageBitmap(bitmap);
    }
  }
}
