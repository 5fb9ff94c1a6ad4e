// Stand-in for outside code (Fresco drawee): holds a drawee view's rounding and applies it when the view draws.
package com.facebook.drawee.generic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class GenericDraweeHierarchy {
  private final View view;
  private final Path clip = new Path();
  private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private RoundingParams roundingParams;

  public GenericDraweeHierarchy(View view) {
    this.view = view;
    borderPaint.setStyle(Paint.Style.STROKE);
  }

  public RoundingParams getRoundingParams() {
    return roundingParams;
  }

  public void setRoundingParams(RoundingParams params) {
    roundingParams = params;
    view.invalidate();
  }

  public void draw(Canvas canvas, Runnable drawImage) {
    RoundingParams params = roundingParams;
    // Without roundAsCircle, this stub skips the border and padding, unlike Fresco, which also
    // draws them around images with rounded corners.
    if (params == null || !params.roundAsCircle) {
      drawImage.run();
      return;
    }
    float cx = view.getWidth() / 2f;
    float cy = view.getHeight() / 2f;
    float radius = Math.min(cx, cy);
    clip.reset();
    clip.addCircle(cx, cy, Math.max(0f, radius - params.borderWidth - params.padding), Path.Direction.CW);
    int saved = canvas.save();
    canvas.clipPath(clip);
    drawImage.run();
    canvas.restoreToCount(saved);
    if (params.borderWidth > 0f) {
      borderPaint.setColor(params.borderColor);
      borderPaint.setStrokeWidth(params.borderWidth);
      canvas.drawCircle(cx, cy, radius - params.borderWidth / 2f, borderPaint);
    }
  }
}
