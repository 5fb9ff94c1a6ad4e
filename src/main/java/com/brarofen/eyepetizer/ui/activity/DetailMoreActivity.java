/*
 * Shows a DetailMoreFragment for one video over the current screen. start packs the VideoModel and
 * two screen points into extras and slides the new screen up from the bottom. onCreate hands the
 * whole extras bundle to the fragment and finishes if the intent, the extras or the fragment is
 * missing. Closing fades out.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.fragment.DetailMoreFragment;

public class DetailMoreActivity extends BaseActivity {

  private static final String TAG = DetailMoreActivity.class.getSimpleName();

  private DetailMoreFragment detailMoreFragment;
  public static void start(Context context, VideoModel videoModel, int categoryX, int categoryY,
                           int shareX, int shareY) {
    Bundle data = new Bundle();

    data.putSerializable("argu_video_model", videoModel);
    // Category coordinates are stored under title_x and title_y, and share coordinates under
    // icon_x and icon_y.
    data.putInt("title_x", categoryX);
    data.putInt("title_y", categoryY);
    data.putInt("icon_x", shareX);
    data.putInt("icon_y", shareY);

    Intent intent = new Intent(context, DetailMoreActivity.class);
    intent.putExtras(data);
    // context must be an Activity, because the next line casts it without a check; the new screen
    // slides up while the caller stays still.
    context.startActivity(intent);

    ((Activity) context).overridePendingTransition(R.anim.bottom_sheet_in, 0);
  }

  @Override
  public void finish() {
    super.finish();
    // Exit fades this screen out instead of reversing the bottom slide.
    overridePendingTransition(0, R.anim.activity_fade_out);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getIntent() == null) {
      finish();
      return;
    }

    Bundle bundle = getIntent().getExtras();
    if(bundle == null) {
      finish();
      return;
    }

    detailMoreFragment = DetailMoreFragment.newInstance(bundle);
    // A null from newInstance also closes the screen before any transaction runs.
    if (detailMoreFragment == null) {
      finish();
      return;
    }
    getSupportFragmentManager().beginTransaction()
        .replace(android.R.id.content, detailMoreFragment)
        .commit();
  }
}
