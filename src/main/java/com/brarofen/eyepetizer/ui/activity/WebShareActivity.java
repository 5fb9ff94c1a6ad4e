/*
 * Displays a share view for one identity string. Callers launch it through startWebShare or
 * startShare, which put the identity, item type, source type and origin into Intent extras.
 * onCreate reads those extras back under the same keys and passes each to the view. It closes the
 * activity at once if the Intent or the identity is missing. The attached listener finishes the
 * activity when sharing is cancelled or dismissed.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.ItemType;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.SourceType;
import com.brarofen.eyepetizer.ui.view.share.ShareView;
import com.brarofen.eyepetizer.ui.view.share.WebShareView;

public class WebShareActivity extends BaseActivity {

  private static final String TAG = WebShareActivity.class.getSimpleName();
  private String identity;
  /**
   * Filled in by WebShareActivity_ViewBinding when ButterKnife.bind runs in onCreate.
   */
  @BindView
  WebShareView shareView;

  public static void startWebShare(Context context, String identity) {
    // Web-page shares use WEB_PAGE as both the item and the source type, with an empty origin
    // string.
    startShare(context, identity, ItemType.WEB_PAGE, SourceType.WEB_PAGE, "");
  }

  public static void startShare(Context context, String identity, ItemType itemType,
      SourceType sourceType, String from) {
    // The extra keys written here must match the ones onCreate reads; a key that differs would
    // arrive as null.
    Intent intent = new Intent(context, WebShareActivity.class);
    intent.putExtra("identity", identity);
    intent.putExtra("itemType", itemType);
    intent.putExtra("sourceType", sourceType);
    intent.putExtra("from", from);
    context.startActivity(intent);
  }

  @Override
  public final String getPageName() {
    return EyepetizerLogger.PageNames.WEB_SHARE;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_share);
    // Binding has to happen before shareView is used below, or the field is still null.
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }
    identity = intent.getStringExtra("identity");
    // Identity is the only required extra, because without it the view has nothing to share.
    if (identity == null) {
      finish();
      return;
    }
    shareView.findViewById(R.id.web_share_header).setVisibility(View.GONE);
    // A missing type extra comes back as null and is passed to the view unchanged.
    ItemType itemType = (ItemType) intent.getSerializableExtra("itemType");
    shareView.setShareItemType(itemType);
    SourceType sourceType = (SourceType) intent.getSerializableExtra("sourceType");
    shareView.setShareSourceType(sourceType);
    String from = intent.getStringExtra("from");
    shareView.setShareFrom(from);
    shareView.setShareObject(identity);
    shareView.setShareViewListener(new WebShareViewListener(this));
  }

  /**
   * A static class that holds an explicit activity reference, so both callbacks end this screen
   * whether the user cancels or the view is dismissed.
   */
  static final class WebShareViewListener implements ShareView.ShareViewListener {
    private final WebShareActivity activity;

    WebShareViewListener(WebShareActivity activity) {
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
