// Stand-in for outside code (Fresco drawee): how a drawee view rounds its image and draws its border.
package com.facebook.drawee.generic;

public class RoundingParams {
  boolean roundAsCircle;
  float padding;
  int borderColor;
  float borderWidth;

  /**
   * Negative widths are kept here, while Fresco rejects them.
   */
  public void setBorder(int color, float width) {
    borderColor = color;
    borderWidth = width;
  }

  public void setRoundAsCircle(boolean roundAsCircle) {
    this.roundAsCircle = roundAsCircle;
  }

  public void setPadding(float padding) {
    this.padding = padding;
  }
}
