package com.brarofen.eyepetizer.ui.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.BaseLoggerFragment;
import com.brarofen.eyepetizer.ui.fragment.PictureDetailFragment;
import com.brarofen.eyepetizer.ui.fragment.PictureDetailWithVideoModelFragment;

/**
 * Hosts one picture detail page and slides the content off screen before finishing.
 */
public class PictureDetailActivity extends BaseActivity {
  @BindView FrameLayout fragmentContainer;
  @BindView FrameLayout contentContainer;

  private ViewPropertyAnimator exitAnimator;


  @Override
  public void finish() {
    // While the exit slide runs, further finish calls are ignored; a cancelled slide clears the
    // guard without finishing.
    if (exitAnimator != null) {
      return;
    }
    overridePendingTransition(0, 0);
    exitAnimator = contentContainer.animate()
        .translationY(SystemUtil.getScreenHeight(this))
        .setDuration(getResources().getInteger(2131427337))
        .setListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {

          }

          @Override
          public void onAnimationEnd(Animator animation) {
            PictureDetailActivity.super.finish();
            exitAnimator = null;
          }

          @Override
          public void onAnimationCancel(Animator animation) {
            exitAnimator = null;
          }

          @Override
          public void onAnimationRepeat(Animator animation) {

          }
        });
    if (SystemUtil.aboveApiLevel(16)) {
      exitAnimator.withLayer();
    }
    exitAnimator.start();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903077);
    ButterKnife.bind(this);

    final Animation enterAnim = AnimationUtils.loadAnimation(this, 2130968614);
    contentContainer.startAnimation(enterAnim);

    Intent intent = getIntent();
    if (intent == null || isFinishing()) {
      finish();
      return;
    }

    // The extra bundle must be present; it selects which picture page is shown and is passed to it
    // whole.
    boolean ugcPictureSource = intent.getExtras().getBoolean("argu_ugc_picture_source");
    BaseLoggerFragment detailFragment;
    if (ugcPictureSource) {
      detailFragment = PictureDetailFragment.newInstance(intent.getExtras());
    } else{
      detailFragment = PictureDetailWithVideoModelFragment.newInstance(intent.getExtras());
    }

    getSupportFragmentManager().beginTransaction()
        .add(R.id.detail_fragment_container, detailFragment)
        .commit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
