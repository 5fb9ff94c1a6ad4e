/*
 * Lists search results for a query and, once results exist, shows a line with the query and the
 * total match count. newInstance encodes the query into the request path and stores it in the
 * arguments together with the raw text. readArguments reads the text back for the count line and
 * the log page name. The loading animation runs at most once, and only while no data is shown.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchResultListFragment extends CommonVideoListFragment {

  private String searchText;
  private boolean loadingStarted;

  @BindView(R.id.loadingView)
  EyeLoadingView loadingView;
  @BindView(R.id.textView)
  TextView textView;

  @Override
  protected final void readArguments(Bundle bundle) {
    super.readArguments(bundle);
    searchText = bundle.getString("argu_search_text");
  }

  /**
   * Encodes the query as UTF-8 form data, so spaces become + and reserved characters are escaped.
   * For example, cat video becomes query=cat+video.
   */
  private static String buildSearchUrl(String text) {
    try {
      text = URLEncoder.encode(text, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return ApiConfig.BASE_URL + "/search?query=" + text;
  }

  public static SearchResultListFragment newInstance(String text) {
    SearchResultListFragment fragment = new SearchResultListFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.SEARCH, buildSearchUrl(text)));
    bundle.putString("argu_search_text", text);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_search_result;
  }

  @Override
  public final String getLogPageName() {
    // A null query is logged as the text null.
    return EyepetizerLogger.PageNames.SEARCH_RESULT + "?word=" + (searchText == null ? "null" : searchText);
  }

  @Override
  protected final CharSequence getEmptyHint() {
    return Html.fromHtml(getResources().getString(R.string.search_empty_hint));
  }

  @Override
  protected final void startLoadingAnimation() {
    if (!loadingStarted && !hasData()) {
      loadingView.startAnim();
      loadingStarted = true;
    }
  }

  @Override
  protected final void stopLoadingAnimation() {
    loadingView.stopAnim();
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op operation, DataLoadListener.LoadResult loadedData) {
    super.onLoadingSuccess(operation, loadedData);

    // The count line appears only when the list has data. The total comes from the first page's
    // model, and is 0 when there is none.
    if (hasData()) {
      textView.setVisibility(View.VISIBLE);
      CommonVideoListModel videoList = (CommonVideoListModel) listHelper.getDataList().getPage(0);
      int count = videoList == null ? 0 : videoList.getTotal();

      // Guards against a missing argument, so the length and substring calls below do not fail.
      if (searchText == null) {
        searchText = "";
      }
      // Long queries are cut for display only, e.g. "landscape" shows as "lands...".
      String shownText = searchText;
      if (searchText.length() > 5) {
        shownText = searchText.substring(0, 5) + "...";
      }
      String format = getResources().getString(R.string.search_result_count);
      // The format takes the cut query first, then the count.
      textView.setText(String.format(format, shownText, count));
    }
  }
}
