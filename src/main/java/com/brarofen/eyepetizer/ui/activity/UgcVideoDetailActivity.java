package com.brarofen.eyepetizer.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.ui.fragment.BaseLoggerFragment;
import com.brarofen.eyepetizer.ui.fragment.UgcVideoDetailFragment;
import com.brarofen.eyepetizer.ui.fragment.UgcVideoDetailWithUserFragment;

public class UgcVideoDetailActivity extends BaseActivity {
  @BindView
  FrameLayout contentContainer;
  @BindView
  FrameLayout fragmentContainer;
  private ViewPropertyAnimator animator;
  private DynamicInfoModel.User user;

  /**
   * Same guarded slide-out as the reply screen: the first call animates, repeated calls return
   * until the listener finishes.
   */
  @Override
  public void finish() {
    if (animator != null) {
      return;
    }
    overridePendingTransition(0, 0);
    animator = contentContainer.animate().translationY(SystemUtil.getScreenHeight(this))
        .setDuration(getResources().getInteger(2131427337))
        .setListener(new DismissClickListener(this));
    if (SystemUtil.aboveApiLevel(Build.VERSION_CODES.JELLY_BEAN)) animator.withLayer();
    animator.start();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903085);
    ButterKnife.bind(this);
    contentContainer.startAnimation(AnimationUtils.loadAnimation(this, 2130968614));
    Intent intent = getIntent();
    if (intent != null && !isFinishing()) {
      Bundle bundle = intent.getExtras();
      // A serialized user selects the fragment variant that shows user info; without one the plain
      // detail fragment is used.
      user = (DynamicInfoModel.User) bundle.getSerializable("argu_ugc_user");
      BaseLoggerFragment fragment;
      if (user == null) {
        // The whole extras bundle is passed through, so the fragment reads the same keys the
        // caller set.
        fragment = UgcVideoDetailFragment.newInstance(intent.getExtras());
      } else {
        fragment = UgcVideoDetailWithUserFragment.newInstance(intent.getExtras());
      }
      getSupportFragmentManager().beginTransaction().add(R.id.fragments, fragment).commit();
    } else {
      finish();
    }
  }

  /** Finishes for real once the slide-out has ended. */
  final class DismissClickListener extends AnimatorListenerAdapter {
    DismissClickListener(UgcVideoDetailActivity activity) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      UgcVideoDetailActivity.super.finish();
    }
  }
}
