/*
 * Builds a share image layout for a video with a brand logo and up to five watermark icons. create
 * inflates the layout, records the video and listener, and starts one image load per non-empty
 * URL, counting each in loadingCount. ShareImageDraweeListener counts down on every result and
 * calls the ImageReadyListener when the count reaches zero. If every URL is empty, no load starts
 * and the listener is never called.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.image.ImageLoader.ImageLoadListener;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.share.ShareIntentHelper;
import com.brarofen.eyepetizer.util.ActivityUtils;

public class ShareImageView extends FrameLayout {

  /**
   * May be null; the countdown then finishes without notifying anyone.
   */
  ImageReadyListener listener;
  /**
   * Number of loads started but not yet finished. It is package-private so the nested listener can
   * decrement it.
   */
  int loadingCount = 0;
  private VideoModel videoModel;
  /**
   * A single listener instance serves every load this view starts.
   */
  private ImageLoadListener imageLoadListener = new ShareImageDraweeListener(this);

  public ShareImageView(Context context) {
    super(context);
  }

  public ShareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public static ShareImageView create(Context context, VideoModel videoModel) {
    return create(context, videoModel, null);
  }

  /**
   * The layout root must be a ShareImageView, or the cast throws. The logo load starts first, and
   * the watermark loads are skipped when the model has no WaterMarks. For example, a video with a
   * logo URL and no watermarks starts one load, so the listener fires after that single result.
   */
  public static ShareImageView create(Context context, VideoModel videoModel, ImageReadyListener listener) {
    ShareImageView imageView = (ShareImageView) ActivityUtils.inflateView(context, R.layout.layout_share_image);
    imageView.videoModel = videoModel;
    imageView.listener = listener;
    imageView.loadWaterMark(ShareIntentHelper.getLogoUrl(imageView.videoModel), R.id.brand_logo);
    VideoModel.WaterMarks waterMarks = imageView.videoModel.getWaterMarks();
    if (waterMarks == null) {
      return imageView;
    }
    imageView.loadWaterMark(waterMarks.getCenter(), R.id.icon_center);
    imageView.loadWaterMark(waterMarks.getTopLeft(), R.id.icon_top_left);
    imageView.loadWaterMark(waterMarks.getTopRight(), R.id.icon_top_right);
    imageView.loadWaterMark(waterMarks.getBottomLeft(), R.id.icon_bottom_left);
    imageView.loadWaterMark(waterMarks.getBottomRight(), R.id.icon_bottom_right);
    return imageView;
  }

  /**
   * An empty or null URL leaves the view as the layout defines it and adds nothing to the count.
   * Otherwise the view is made visible, and the load is counted after it starts.
   */
  private void loadWaterMark(String url, int resId) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    SimpleDraweeView view = findViewById(resId);
    view.setVisibility(View.VISIBLE);
    ImageLoader.loadImage(view, url, 0, imageLoadListener);
    loadingCount++;
  }

  public interface ImageReadyListener {

    void onImageReady(ShareImageView shareImageView);
  }

  /** Each finished load, in or not, counts down; the last one tells the listener. */
  static final class ShareImageDraweeListener implements ImageLoadListener {
    private final ShareImageView view;

    ShareImageDraweeListener(ShareImageView view) {
      this.view = view;
    }

    @Override
    public void onLoadFail(String uri, Throwable t) {
      onLoaded();
    }

    @Override
    public void onLoadSuccess(String uri, Bitmap loadedImage) {
      onLoaded();
    }

    private void onLoaded() {
      if (--view.loadingCount == 0 && view.listener != null) {
        view.listener.onImageReady(view);
      }
    }
  }
}
