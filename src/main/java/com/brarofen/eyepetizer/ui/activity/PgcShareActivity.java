package com.brarofen.eyepetizer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.view.share.ShareClickListener;
import com.brarofen.eyepetizer.ui.view.share.ShareView;
import com.brarofen.eyepetizer.R;

/**
 * Shows the share sheet for one creator id passed in the "pgc_id" extra.
 */
public class PgcShareActivity extends BaseActivity {
  private static String TAG = PgcShareActivity.class.getSimpleName();

  private long shareId;
  @BindView ShareView shareView;


  public static void start(Context context, long pgcId) {
    Intent intent = new Intent();
    intent.setClass(context, PgcShareActivity.class);
    intent.putExtra("pgc_id", pgcId);
    context.startActivity(intent);
  }

  @Override
  public final String getPageUrl() {
    return EyepetizerLogger.PageUrl.PGC_SHARE + "?id=" + shareId;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pgc_share);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }
    shareId = intent.getLongExtra("pgc_id", -1);
    Log.i(TAG, "share id: " + shareId);
    // The -1 default means the extra was absent, so the screen closes.
    if (shareId < 0) {
      finish();
      return;
    }
    shareView.setShareObject(shareId);
    shareView.setShareViewListener(new ShareClickListener() {
      @Override
      public void onShareClicked(int shareTargetType, String itemId, String sourceType) {
      }

      @Override
      public void onClosedClicked() {
        finish();
      }
    });
  }
}
