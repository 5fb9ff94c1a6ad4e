package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.SearchAllFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * Lists all matching authors or users, chosen by the launching URI.
 */
public class SearchAllActivity extends BaseActivity {
  static final String TAG = SearchAllActivity.class.getSimpleName();

  @BindView ToolbarView toolbar;

  private String searchUrl = ApiConfig.BASE_URL + "/search/showAllUserOrAuthor?";
  private String title;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_all);
    ButterKnife.bind(this);
    if (getIntent() == null) {
      finish();
      return;
    }
    // The intent must carry data; a null URI fails here.
    String url = getIntent().getData().toString();
    // "PGC" is checked first, so a URI containing both markers gets the author title.
    if (url.contains("PGC")) {
      title = "全部搜索的作者";
    } else if (url.contains("NORMAL")) {
      title = "全部搜索的用户";
    } else {
      title = "";
    }
    // Without a known type the toolbar gets no title and no back button.
    if (!TextUtils.isEmpty(title)) {
      toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
      toolbar.setLeftOnClickListener(new SearchAllBackClickListener(this));
      toolbar.setCenterText(title);
    }

    int idx = url.indexOf("&");
    if (idx > 0) {
      // The search starts at idx itself, so end always equals idx; the query is everything after
      // the first '&'.
      int end = url.indexOf("&", idx);
      if (end > 0) {
        // For example, "x?a&q=1" appends "q=1" to searchUrl.
        searchUrl += url.substring(end + 1, url.length());
        SearchAllFragment searchAllFrag = SearchAllFragment.newInstance(searchUrl);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.content, searchAllFrag)
            .commit();
      }
    }
  }

  static final class SearchAllBackClickListener implements View.OnClickListener {
    private final SearchAllActivity activity;

    SearchAllBackClickListener(SearchAllActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View v) {
      activity.finish();
    }
  }
}
