package com.brarofen.eyepetizer.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.CountDownCallback;

/**
 * Draws a border that grows clockwise from the top-left corner, reaching the full perimeter after
 * 10 seconds.
 */
public class SnakeCountDownView extends View {

  private Paint paint;
  ValueAnimator animator = null;
  CountDownCallback callback;
  int progress;


  public SnakeCountDownView(Context context) {
    super(context);
  }

  public SnakeCountDownView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SnakeCountDownView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public final void start() {
    // A second start while running is ignored.
    if (animator != null) {
      return;
    }

    if (paint == null) {
      paint = new Paint();
      paint.setColor(Color.WHITE);
      paint.setStrokeWidth(AppUtils.dpToPx(6.0F));
    }

    animator = new ValueAnimator();
    // progress runs from 0 to 1000 over 10000 ms, one unit per 10 ms.
    animator.setIntValues(new int[]{0, 1000});
    animator.setDuration(10000);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        progress = (int) animation.getAnimatedValue();
        invalidate();
      }
    });
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Cleared on a natural end so start can run again.
        animator = null;
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    animator.start();
  }

  public final void stop() {
    if (animator != null) {
      // Cancelling leaves progress at its last value, so the partial border stays on later draws.
      animator.cancel();
      animator = null;
    }
  }


  @Override
  protected void onDraw(Canvas canvas) {
    // Before the first start() there is no paint and nothing drawn yet.
    if (paint == null) {
      return;
    }
    // Example: a 100×50 view at progress 500 gives p = 300 × 0.5 = 150, so the full top (100) and
    // 50 px of the right side are drawn.
    final int w = getMeasuredWidth();
    final int h = getMeasuredHeight();

    // Length of the border drawn so far, out of the full perimeter
    final float p = (float) ((w + h) << 1) * progress / 1000f;

    // Top border line
    final float lineWidth_1 = Math.min(w, p);
    canvas.drawLine(0, 0, lineWidth_1, 0, paint);

    // Drawing stops once p is used up. The remaining sides stay undrawn.
    if (lineWidth_1 >= p) {
      return;
    }

    // Right border line
    final float l2 = p - lineWidth_1;
    final float lineWidth_2 = Math.min(h, l2);
    canvas.drawLine(w, 0, w, lineWidth_2, paint);

    if (lineWidth_1 + lineWidth_2 >= p) {
      return;
    }

    // Bottom border line
    final float l3 = p - lineWidth_1 - lineWidth_2;
    final float lineWidth_3 = Math.min(w, l3);
    canvas.drawLine(w, h, w - lineWidth_3, h, paint);

    if (lineWidth_1 + lineWidth_2 + lineWidth_3 >= p) {
      return;
    }

    // Left border line
    final float l4 = p - lineWidth_1 - lineWidth_2 - lineWidth_3;
    final float lineWidth_4 = Math.min(h, l4);
    canvas.drawLine(0, h, 0, h - lineWidth_4, paint);
  }


  public void setCallback(CountDownCallback callback) {
    this.callback = callback;
  }
}
