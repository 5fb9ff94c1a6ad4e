package com.brarofen.eyepetizer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.UgcPictureModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.fragment.UgcDetailReplyFragment;
import com.brarofen.eyepetizer.ui.fragment.VideoDetailEmbeddedListFragment;

public class UgcDetailReplyActivity extends BaseActivity {
  @BindView
  RelativeLayout contentContainer;
  @BindView
  FrameLayout fragmentContainer;
  private ViewPropertyAnimator animator;

  /**
   * The two start overloads share one extra key for the model; the resource-type string tells
   * onCreate which type to cast it back to.
   */
  public static void start(Context context, UgcPictureModel ugcPictureModel) {
    Intent intent = new Intent(context, UgcDetailReplyActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("argu_ugc_detail_reply", ugcPictureModel);
    bundle.putString("argu_ugc_resource_type", "ugc_picture");
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  public static void start(Context context, VideoModel video) {
    Intent intent = new Intent(context, UgcDetailReplyActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("argu_ugc_detail_reply", video);
    bundle.putString("argu_ugc_resource_type", "ugc_video");
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * The first call starts a slide-down animation and returns; later calls while it is set are
   * ignored, so the activity is only finished once, from the animator listener.
   */
  @Override
  public void finish() {
    if (animator != null) {
      return;
    }
    // Clears the default window transition so only the slide-down is seen.
    overridePendingTransition(0, 0);
    animator = contentContainer.animate().translationY(SystemUtil.getScreenHeight(this))
        .setDuration(getResources().getInteger(2131427337))
        .setListener(new CollectionChangeListener(this));
    if (SystemUtil.aboveApiLevel(Build.VERSION_CODES.JELLY_BEAN)) {
      animator.withLayer();
    }
    animator.start();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 4 is handled; any other result just goes to super.
    if (requestCode == 4) {
      VideoDetailEmbeddedListFragment lastFragment = (VideoDetailEmbeddedListFragment)
          getSupportFragmentManager().findFragmentById(R.id.fragments);
      if (lastFragment != null) {
        Log.d("Lifecycle", "onActivityResult last fragment: " + lastFragment.getPageUrl());
        // Runs for any VideoDetailEmbeddedListFragment here, whether or not the result was OK.
        lastFragment.setLoadDeferred(true);
        // A refresh needs both the reply fragment type and RESULT_OK.
        if (lastFragment instanceof UgcDetailReplyFragment && resultCode == RESULT_OK &&
            requestCode == 4) {
          lastFragment.refresh();
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903084);
    ButterKnife.bind(this);
    // Entry animation runs before the fragment is added, so the container is already sliding in
    // when content appears.
    contentContainer.startAnimation(AnimationUtils.loadAnimation(this, 2130968614));
    Intent intent = getIntent();
    if (intent != null && !isFinishing()) {
      Bundle bundle = intent.getExtras();
      // Assumes extras and the type key are present; a missing type throws on equals.
      String fragmentType = bundle.getString("argu_ugc_resource_type");
      UgcDetailReplyFragment fragment;
      if (fragmentType.equals("ugc_video")) {
        VideoModel video = (VideoModel) bundle.getSerializable("argu_ugc_detail_reply");
        // The video's own resource type decides between the UGC video and plain video reply
        // fragment, even when the extra says "ugc_video".
        if (video.getResourceType().equals(fragmentType)) {
          fragment = UgcDetailReplyFragment.newUgcVideoInstance(video);
        } else {
          fragment = UgcDetailReplyFragment.newVideoInstance(video);
        }
      } else {
        // Any type other than "ugc_video" is treated as a picture model.
        fragment = UgcDetailReplyFragment
            .newPictureInstance((UgcPictureModel) bundle.getSerializable("argu_ugc_detail_reply"));
      }
      getSupportFragmentManager().beginTransaction().add(R.id.fragments, fragment).commit();
    } else {
      finish();
    }
  }

  /** Finishes for real once the slide-down ends. */
  final class CollectionChangeListener extends android.animation.AnimatorListenerAdapter {
    CollectionChangeListener(UgcDetailReplyActivity activity) {
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
      UgcDetailReplyActivity.super.finish();
    }
  }
}
