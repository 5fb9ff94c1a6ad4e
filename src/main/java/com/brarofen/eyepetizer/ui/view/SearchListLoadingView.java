/*
 * Loading indicator that inflates its layout into itself and binds the two eye images with
 * ButterKnife.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;

public class SearchListLoadingView extends RelativeLayout {

  @BindView
  ImageView imageEyeInner;
  @BindView
  ImageView imageEyeOuter;

  public SearchListLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public SearchListLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    // With this view as root, inflate attaches the layout and returns this view, so the ids are
    // looked up beneath it.
    ButterKnife.bind(this, inflate(getContext(), R.layout.search_list_loading, this));
  }
}
