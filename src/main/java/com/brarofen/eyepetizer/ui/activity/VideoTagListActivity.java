package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.utils.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.log.EyepetizerLogger.PageNames;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.VideoDetailTagListView;
import com.brarofen.eyepetizer.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows the tags of one video chosen by page and position, over its blurred cover.
 */
public class VideoTagListActivity extends BaseActivity
{
  private DataListHelper dataListHelper;
  private int itemIndex;
  private int pageIndex;
  @BindView(R.id.cancel_action_list)        VideoDetailTagListView tagListView;
  @BindView(2131689737) SimpleDraweeView imageViewBlurred;
  @BindView(R.id.container) ViewGroup             container;

  /**
   * Finishes when the page has no items or the index is past its end.
   */
  private void bindVideoTags()
  {
    List pageItems = dataListHelper.getDataList().getPageItems(pageIndex);
    if ((CollectionUtils.isEmpty((Collection) pageItems)) || (itemIndex >= pageItems.size())) {
      finish();
      return;
    }
    List videoModels = new ArrayList();
    for (Model model :(List<Model>) pageItems) {
      // Keeps only video models from this page, so itemIndex counts videos, not all items.
      if ((model instanceof VideoModel) && (model.getPageIndex() == pageIndex)) {
        videoModels.add((VideoModel) model);
      }
    }
    // itemIndex was checked against all page items, so it can still exceed the filtered video
    // count.
    VideoModel model = (VideoModel) videoModels.get(itemIndex);
    tagListView.setVideoTags(model.getTags());
    tagListView.setOnCancelClickListener(new TagListCancelClickListener(this));
    LayoutParams layoutParams = (LayoutParams) imageViewBlurred.getLayoutParams();
    // Aligns the blurred image's top with the tag list, so the backdrop starts where the list
    // does.
    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.cancel_action_list);
    imageViewBlurred.setLayoutParams(layoutParams);
    ViewUtils.prepareBackground(imageViewBlurred);

    ImageLoader.loadBlurred(imageViewBlurred, model.getCover() == null ? "" : model.getCover().getBlurred());
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.layout_animationset_from_right);
    // Makes the list's children enter with the from-right animation.
    container.setLayoutAnimation(new LayoutAnimationController(animation));
  }

  @Override
  public final String getPageName()
  {
    return PageNames.TAG_LIST;
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_tag_list);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if ((intent == null)) {
      finish();
      return;
    }
    Bundle bundle = intent.getExtras();
    dataListHelper = bundle.getParcelable("argu_data_list_helper");
    // A missing index reads as 0, the first page and item.
    pageIndex = bundle.getInt("argu_video_page_index");
    itemIndex = bundle.getInt("argu_video_item_index");
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    int heightPixels = localDisplayMetrics.heightPixels;
    bindVideoTags();
    container.setOnClickListener(new TagListDismissClickListener(this));
  }

  @Override
  public void onPause() {
    super.onPause();
    // No enter transition; only the given exit animation plays.
    overridePendingTransition(0, 2130968613);
  }

  static final class TagListCancelClickListener implements View.OnClickListener {
    private final VideoTagListActivity activity;

    TagListCancelClickListener(VideoTagListActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View v) {
      activity.finish();
    }
  }

  /** A tap beside the list closes it. */
  static final class TagListDismissClickListener implements View.OnClickListener {
    private final VideoTagListActivity activity;

    TagListDismissClickListener(VideoTagListActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View v) {
      activity.finish();
    }
  }
}
