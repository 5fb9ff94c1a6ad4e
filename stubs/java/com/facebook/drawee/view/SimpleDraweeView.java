// Stand-in for outside code (Fresco drawee): an ImageView the app's ImageLoader fills, drawn through its hierarchy.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {
  private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);

  public SimpleDraweeView(Context context) {
    super(context);
  }

  public SimpleDraweeView(Context context, AttributeSet attrs) {
    // Fresco XML attributes such as roundAsCircle are ignored here; Fresco applies them.
    super(context, attrs);
  }

  public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public GenericDraweeHierarchy getHierarchy() {
    return hierarchy;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    hierarchy.draw(canvas, () -> super.onDraw(canvas));
  }
}
