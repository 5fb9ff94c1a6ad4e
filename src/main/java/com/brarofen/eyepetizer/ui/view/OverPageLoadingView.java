package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.animation.AnimatorProxy;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontVerticalTextView;
import com.brarofen.eyepetizer.util.ActivityUtils;

/**
 * Indicator shown beside an over-page pull. It inflates its own layout and exposes the parts for
 * the caller to drive.
 */
public class OverPageLoadingView extends RelativeLayout {
  private View containerView;
  private View iconGroupView;
  private View centerIconView;
  private View endTextView;
  private CustomFontVerticalTextView forecastTextView;
  private Animation showAnimation;
  private Animation hideAnimation;

  public OverPageLoadingView(Context context) {
    this(context, null);
  }

  public OverPageLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);

    containerView = ActivityUtils.inflate(context, R.layout.classify_tab_fragment_over_page);

    // Wrap-content size, centred vertically: rule 15 is CENTER_VERTICAL and -1 is TRUE.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
    params.addRule(15, -1);
    addView(containerView, params);

    // -1 is opaque white (0xFFFFFFFF). It applies to whatever root containerView has now, which is
    // this view itself until it is attached.
    containerView.getRootView().setBackgroundColor(-1);

    iconGroupView = containerView.findViewById(R.id.over_page_loading_icon_group);
    centerIconView = containerView.findViewById(R.id.over_page_loading_center_icon);
    endTextView = containerView.findViewById(R.id.over_page_loading_end_text);
    forecastTextView = ((CustomFontVerticalTextView)containerView.findViewById(R.id.over_page_loading_top_text));
    showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_list_show);

    hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_list_hide);
  }

  /**
   * Listeners are cleared first so none left on the shared animation objects fires for this run.
   */
  public final void startHideAnimation() {
    clearIconAnimation();
    hideAnimation.setAnimationListener(null);
    centerIconView.startAnimation(hideAnimation);
  }

  /**
   * This view gets ratio and the container gets -ratio / 2, e.g. 40 and -20. The center icon is
   * rotated by ratio degrees.
   */
  public final void applyPull(float ratio) {
    com.nineoldandroids.view.ViewHelper.setTranslationX(this, ratio);
    View centerIconView = this.centerIconView;
    // Rotate the center icon through the animator proxy where one is needed
    if (AnimatorProxy.NEEDS_PROXY) {
      AnimatorProxy.wrap(centerIconView).setRotation(ratio);
    } else {
      centerIconView.setRotation(ratio);
    }
    com.nineoldandroids.view.ViewHelper.setTranslationX(this.containerView, -ratio / 2.0F);
  }

  public final void startShowAnimation() {
    clearIconAnimation();
    showAnimation.setAnimationListener(null);
    centerIconView.startAnimation(showAnimation);
  }

  /**
   * Same call on this view, but 0 for the container, which undoes the value applyPull gave it.
   */
  public final void applyOffset(float ratio) {
    com.nineoldandroids.view.ViewHelper.setTranslationX(this, ratio);
    com.nineoldandroids.view.ViewHelper.setTranslationX(this.containerView, 0.0F);
  }

  public final void clearIconAnimation() {
    showAnimation.setAnimationListener(null);
    hideAnimation.setAnimationListener(null);
    this.centerIconView.clearAnimation();
  }

  public View getCenterIconView() {
    return this.centerIconView;
  }

  public View getContainerView() {
    return containerView;
  }

  public View getEndTextView() {
    return this.endTextView;
  }

  public CustomFontVerticalTextView getForecastTextView() {
    return this.forecastTextView;
  }

  public View getIconGroupView() {
    return this.iconGroupView;
  }

  /**
   * The opposite alignment rule from an earlier call is cleared (0). Also shows the container and
   * hides the end text.
   */
  public void setMargin(boolean ifShowToast) {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
    if(ifShowToast){
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
    }else {
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
    }
    this.containerView.setLayoutParams(layoutParams);
    com.nineoldandroids.view.ViewHelper.setAlpha(this.containerView, 1.0F);
    this.containerView.setVisibility(View.VISIBLE);
    this.endTextView.setVisibility(View.INVISIBLE);
  }

  public final void drag(float offset) {
    applyPull(offset);
  }

  public final void translate(float offset) {
    applyOffset(offset);
  }

  public final void reset() {
    clearIconAnimation();
    applyOffset(0f);
  }
}
