// Stand-in for outside code (tkrefreshlayout): a loading eye; startAnim() shows it and starts the spin, stopAnim() stops and hides it.
package com.lcodecore.tkrefreshlayout.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class EyeLoadingView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ValueAnimator animator;
  private boolean running;
  private float angle;

  public EyeLoadingView(Context context) {
    this(context, null);
  }

  public EyeLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(0xff444444);
  }

  public void startAnim() {
    running = true;
    setVisibility(VISIBLE);
    if (animator == null) {
      animator = ValueAnimator.ofFloat(0f, 360f);
      animator.setDuration(1000L);
      animator.setRepeatCount(ValueAnimator.INFINITE);
      animator.setInterpolator(new LinearInterpolator());
      animator.addUpdateListener(a -> {
        angle = (Float) a.getAnimatedValue();
        invalidate();
      });
    }
    if (!animator.isStarted()) {
      animator.start();
    }
  }

  public void stopAnim() {
    running = false;
    if (animator != null) {
      animator.cancel();
    }
    setVisibility(GONE);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (running) {
      startAnim();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (animator != null) {
      animator.cancel();
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    float radius = Math.min(cx, cy);
    if (radius <= 0f) {
      return;
    }
    float stroke = radius / 8f;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(stroke);
    canvas.drawCircle(cx, cy, radius - stroke, paint);
    double rad = Math.toRadians(angle);
    float orbit = radius / 3f;
    paint.setStyle(Paint.Style.FILL);
    canvas.drawCircle(cx + orbit * (float) Math.cos(rad), cy + orbit * (float) Math.sin(rad), radius / 4f, paint);
  }
}
