/*
 * Shows either a video list or a tab page for a URL taken from the query of the launching data URI
 * or, failing that, from extras. handleIntent fills url, title and pageUrl and decides tab mode,
 * and then onCreate and onNewIntent pick showTabPage or showVideoList. Subclasses can change the
 * list fragment, list type and title font through the protected hooks. The logged page name
 * prefers a given logger URL over the title or url.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.toolbar.ToolbarStyler;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.fragment.CommonTabFragment;
import com.brarofen.eyepetizer.ui.fragment.CommonVideoListFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * video list activity
 */
public class CommonActivity extends BaseActivity {

  private static String TAG = CommonActivity.class.getSimpleName();

  /**
   * path url
   */
  protected String url;

  /**
   * video list fragment
   */
  protected CommonVideoListFragment videoListFragment;

  /**
   * toolbar title
   */
  protected String title;

  /**
   * Only ever set to true; handleIntent never resets it on a later intent.
   */
  private boolean isTabPage = false;

  private String pageUrl;

  /**
   * The whole URL goes into the intent data, so handleIntent reads title, url and page_url from
   * its query parameters; the caller slides out left only when the context is an Activity.
   */
  public static void startWithUrl(Context context, String url) {

    Intent intent = new Intent(context, CommonActivity.class);
    intent.setData(Uri.parse(url));
    context.startActivity(intent);
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
  }

  public static void startWithUrlAndTitle(Context context, String url, String title) {

    startWithUrlTitlePageUrl(context, url, title, null);
  }

  /**
   * Values travel as extras with no data URI, so handleIntent falls back to the bundle; a null
   * loggerUrl makes getPageName build the name from title or url.
   */
  public static void startWithUrlTitlePageUrl(Context context, String url, String title,
      String loggerUrl) {

    Intent intent = new Intent(context, CommonActivity.class);

    Bundle data = new Bundle();
    data.putString("title", title);
    data.putString("url", url);
    data.putString("page_url", loggerUrl);
    intent.putExtras(data);

    context.startActivity(intent);
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // handleIntent runs before the content is chosen, so isTabPage is already decided when picking
    // the tab page or the list.
    handleIntent(getIntent());
    setContentView(R.layout.activity_common);
    if (isTabPage) {
      showTabPage();
    } else {
      showVideoList();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    handleIntent(intent);
    if (isTabPage) {
      showTabPage();
    } else {
      showVideoList();
    }
  }

  private void showTabPage() {
    // The tab page hides the activity toolbar; the list path styles it in setupToolbar instead.
    findViewById(R.id.toolbar).setVisibility(View.GONE);
    CommonTabFragment fragment = CommonTabFragment.newInstance(url, title);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, fragment)
        .commit();
  }

  private void showVideoList() {

    videoListFragment = createVideoListFragment(url);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, videoListFragment)
        .commit();
    // The toolbar is styled after the fragment transaction is queued, using the title settled by
    // handleIntent.
    setupToolbar((ToolbarView) findViewById(R.id.toolbar));
  }

  protected CommonVideoListFragment createVideoListFragment(String url) {

    return CommonVideoListFragment.newInstance(url, getListType());
  }

  /**
   * An intent started with extras only (as startWithUrlTitlePageUrl does) has no data uri; the
   * url from the extras then stands for it.
   */
  protected void handleIntent(Intent intent) {

    Uri uri = intent.getData();
    Bundle bundle = intent.getExtras();
    // The data URI wins only when it has a query; a URI without one falls through to the extras,
    // and with neither the fields keep their previous values.
    if (uri != null && uri.getQuery() != null) {
      title = uri.getQueryParameter("title");
      url = uri.getQueryParameter("url");
      pageUrl = uri.getQueryParameter("page_url");
    } else if (bundle != null) {
      title = bundle.getString("title");
      url = bundle.getString("url");
      pageUrl = bundle.getString("page_url");
    }

    String path = uri == null ? url : uri.toString();

    if (path != null && path.contains("common/tab")) {
      isTabPage = true;
    }
    // An empty path finishes. Otherwise a missing title is looked up as a title query inside the
    // path itself and defaults to "", so title is non-null after any non-empty path.
    if (TextUtils.isEmpty(path)) {
      finish();
    } else if (TextUtils.isEmpty(title)) {
      title = Uri.parse(path).getQueryParameter("title");
      if (title == null) {
        title = "";
      }
    }
  }

  /**
   * Skips styling when the layout has no toolbar view; the bundle keys are the ones ToolbarStyler
   * is given here.
   */
  protected void setupToolbar(ToolbarView toolbar) {

    if (toolbar == null) {
      return;
    }

    Bundle args = new Bundle();
    args.putString("argu_title", title); // center text
    args.putString("argu_title_font", getTitleFontType());

    new ToolbarStyler().apply(this, args, toolbar);
  }

  /**
   * Hook for subclasses, like getListType and createVideoListFragment, to change the centre title
   * font.
   */
  protected String getTitleFontType() {

    return ToolbarView.CenterTextType.NORMAL.name();
  }

  protected VideoListType getListType() {
    return VideoListType.COMMON;
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
  }

  @Override
  public String getPageName() {
    if(!TextUtils.isEmpty(pageUrl)) {
      return pageUrl;
    }
    // With no pageUrl and title "Top" this gives COMMON + "?Top"; with an empty title the url
    // takes its place.
    return EyepetizerLogger.PageName.COMMON + "?" + (TextUtils.isEmpty(title) ? url : title);
  }
}
