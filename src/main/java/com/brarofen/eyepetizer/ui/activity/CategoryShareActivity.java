/*
 * Hosts a ShareView for one category. startShare passes the id as a long extra, and onCreate reads
 * it back, finishing on a missing intent or a negative id before handing the id to the view.
 * ShareListener closes the screen once sharing is cancelled or dismissed.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

/**
 * collection share
 */
public class CategoryShareActivity extends BaseActivity {

  private static String TAG = CategoryShareActivity.class.getSimpleName();

  @BindView
  ShareView shareView;

  private long categoryId;

  public static void startShare(Context context, long categoryId) {
    Intent intent = new Intent();
    intent.setClass(context, CategoryShareActivity.class);
    intent.putExtra("category_id", categoryId);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_share);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }
    // -1 is returned when the extra is absent, so the check below also catches a start that did
    // not go through startShare.
    categoryId = intent.getLongExtra("category_id", -1);
    Log.i(TAG, "category id: " + categoryId);
    if (categoryId < 0) {
      finish();
      return;
    }

    shareView.setShareObject(categoryId);
    shareView.setShareViewListener(new ShareListener(this));
  }

  @Override
  public final String getPageName() {
    // Before onCreate reads the extra the id is 0, so this logs "category_share?id=0".
    return "category_share" + "?id=" + categoryId;
  }

  /**
   * Holds the activity so that either share outcome can finish it.
   */
  static final class ShareListener implements ShareView.ShareViewListener {
    private final CategoryShareActivity activity;

    ShareListener(CategoryShareActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onShareCancelled() {
      activity.finish();
    }

    @Override
    public void onShareDismissed() {
      activity.finish();
    }
  }
}
