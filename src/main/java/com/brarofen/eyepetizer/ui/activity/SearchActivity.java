package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.base.log.Log;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.db.SearchHistoryDao;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.model.SearchHistory;
import com.brarofen.eyepetizer.ui.fragment.SearchResultListFragment;
import com.brarofen.eyepetizer.ui.view.SearchToolbar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Search screen that slides its content in from above, lists hot words and saved history, and
 * shows results in R.id.content.
 */
public class SearchActivity extends BaseActivity {
  static final String TAG = SearchActivity.class.getSimpleName();
  @BindView SearchToolbar toolbarView;
  @BindView RelativeLayout container;

  @BindView RecyclerView rvHotSearchWords;
  @BindView CustomFontEditText searchText;
  @BindView CustomFontTextView searchHeaderTxt;
  @BindView CustomFontTextView searchFunctionTxt;
  @BindView RelativeLayout stickyHeaderView;

  List<SearchHistory> searchHistories;
  SearchAdapter adapter;

  private boolean hasFinished = false;
  private boolean editMode = false;

  public static void start(Activity from) {
    startWithEditMode(from, false);
  }

  public static void startWithEditMode(Activity from, boolean editMode) {
    Intent intent = new Intent(from, SearchActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    intent.putExtra("toolbar_default_edit_mode", editMode);
    from.startActivity(intent);
  }

  /**
   * Saves the keyword to history, then moves or inserts it at index 1 under the history title at
   * index 0, so the list and adapter stay in step.
   */
  static void performSearch(SearchActivity activity, String keyword) {
    SearchHistory history = new SearchHistory.Builder().keyWord(keyword)
        .searchTime(System.currentTimeMillis())
        .build();
    history.tag = "search";
    history.header = "搜索历史";
    SearchHistoryDao.save(history);
    // Only when a history list already exists; otherwise the keyword is only saved and searched.
    if (!CollectionUtils.isEmpty((Collection) activity.searchHistories)) {
      // Moves the keyword to the top of the history section, adding the section title when missing.
      boolean needsTitle = true;
      boolean moved = false;
      // History rows are the leading entries with a non-empty tag; the scan stops at the first
      // untagged entry.
      for (int i = 0; i < activity.searchHistories.size()
          && !TextUtils.isEmpty(activity.searchHistories.get(i).tag); i++) {
        // Any tagged entry means the history title is already present.
        needsTitle = false;
        if (history.getKeyWord().equals(activity.searchHistories.get(i).getKeyWord())) {
          // Remove before reinserting, so a repeated keyword appears once.
          activity.searchHistories.remove(i);
          if (activity.adapter != null) {
            activity.adapter.notifyItemRemoved(i);
          }
          // Index 1 keeps the new entry just below the title at index 0.
          activity.searchHistories.add(1, history);
          if (activity.adapter != null) {
            activity.adapter.notifyItemInserted(1);
          }
          moved = true;
          break;
        }
      }
      // The title goes in at index 0 before the entry is added at index 1, so the entry lands
      // under it.
      if (needsTitle) {
        SearchHistory title = new SearchHistory.Builder().keyWord("搜索历史")
            .showFunc(true)
            .type(2)
            .build();
        title.tag = "search";
        title.header = "搜索历史";
        activity.searchHistories.add(0, title);
        if (activity.adapter != null) {
          activity.adapter.notifyItemInserted(0);
        }
      }
      if (!moved) {
        activity.searchHistories.add(1, history);
        if (activity.adapter != null) {
          activity.adapter.notifyItemInserted(1);
        }
      }
    }
    SearchResultListFragment fragment = SearchResultListFragment.newInstance(keyword);
    activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
  }

  static void setupHotSearchList(SearchActivity activity, List list) {
    activity.rvHotSearchWords.setLayoutManager(new LinearLayoutManager(activity));
    // The adapter shares the list passed in, so later changes to that list need adapter
    // notifications to show.
    activity.adapter = activity.new SearchAdapter(activity, list);
    activity.adapter.setOnItemClickListener(new HotSearchItemClickListener(activity, list));
    activity.rvHotSearchWords.setAdapter(activity.adapter);
    activity.rvHotSearchWords.addOnScrollListener(new StickyHeaderScrollListener(activity, list));
  }

  /**
   * Starts a fresh history list before the async load fills it, so performSearch never sees stale
   * entries.
   */
  static void loadSearchHistory(SearchActivity activity, String[] hotWords) {
    activity.searchHistories = new ArrayList<>();
    SearchHistoryDao.loadAll(new SearchHistoryLoadCallback(activity, hotWords));
  }

  /**
   * Bypasses the overridden finish(), which would run the exit animation again.
   */
  static void finishWithoutAnimation(SearchActivity activity) {
    activity.callSuperFinish();
    activity.overridePendingTransition(0, 0);
  }

  @Override public final String getPageName() {
    return EyepetizerLogger.PageNames.SEARCH;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    if (getIntent() == null) {
      finish();
      return;
    }
    // Records the mode the toolbar starts and ends in; animateExit switches back to it.
    editMode = getIntent().getBooleanExtra("toolbar_default_edit_mode", false);
    toolbarView.animateVisibility(editMode, 0);
    toolbarView.setOnEditActionClickListener(new SearchEditActionClickListener(this));

    toolbarView.setEditTextKeyListener(new SearchEditKeyListener(this));
    searchText.addTextChangedListener(new SearchTextWatcher(this));
    //加载热门搜索
    EyepetizerApplication.getInstance()
        .getDataClient()
        .request(ApiConfig.BASE_URL + "/queries/hot", String[].class, new HotSearchWordsListener(this),
            new HotSearchWordsErrorListener());
    // Both the toolbar and the container animate over 500 ms, so they move together.
    toolbarView.animateVisibility(true, 500);
    TranslateAnimation showAnim =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
            Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
    showAnim.setDuration(500);
    showAnim.setAnimationListener(new EnterAnimationListener(this));
    // Layer type 2 is a hardware layer for the duration of the slide.
    container.setLayerType(2, null);
    container.startAnimation(showAnim);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  private void callSuperFinish() {
    super.finish();
  }

  /**
   * Closing always goes through the exit animation; the real finish happens in callSuperFinish.
   */
  @Override public void finish() {
    animateExit();
  }

  final void animateExit() {
    // Guards against repeated finish() calls starting a second exit animation.
    if (hasFinished) return;
    hasFinished = true;
    toolbarView.animateVisibility(editMode, 500);
    TranslateAnimation exitAnim =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0F);
    exitAnim.setDuration(500);
    exitAnim.setAnimationListener(new ExitAnimationListener(this));
    container.setVisibility(View.INVISIBLE);
    container.setLayerType(2, null);
    container.startAnimation(exitAnim);
  }

  /**
   * View types: 0 is a history header, 1 a search word, 2 a history row with a delete icon.
   */
  final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SearchHistory> items;
    OnItemClickListener itemClickListener;

    public SearchAdapter(Context context, List<SearchHistory> items) {
      this.context = context;
      this.items = items;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
      this.itemClickListener = listener;
    }

    @Override public int getItemCount() {
      return items.size();
    }

    @Override public int getItemViewType(int position) {
      return items.get(position).getType();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The tag holds the view type and the content description holds the header, so views can be
      // identified by section.
      holder.itemView.setTag(items.get(position).getType());
      holder.itemView.setContentDescription(items.get(position).getHeader());
      if (holder instanceof SearchWordViewHolder) {
        SearchWordViewHolder itemHolder = (SearchWordViewHolder) holder;
        itemHolder.keywordView.setText(items.get(position).getKeyWord());
      } else if (holder instanceof TitleViewHolder) {
        TitleViewHolder titleHolder = (TitleViewHolder) holder;
        titleHolder.textView.setText(items.get(position).getKeyWord());
      } else if (holder instanceof HistoryViewHolder) {
        HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        historyHolder.titleView.setText(items.get(position).getKeyWord());
        historyHolder.deleteIconView.setVisibility(View.VISIBLE);
      }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 0) {
        View view =
            LayoutInflater.from(context).inflate(R.layout.item_search_history_header, parent, false);
        TitleViewHolder holder = new TitleViewHolder(view);
        return holder;
      } else if (viewType == 1) {
        View view =
            LayoutInflater.from(context).inflate(R.layout.item_search_history_item, parent, false);
        SearchWordViewHolder holder = new SearchWordViewHolder(view);

        return holder;
      } else if (viewType == 2) {
        View view =
            LayoutInflater.from(context).inflate(R.layout.item_search_history_content, parent,
                false);
        HistoryViewHolder holder = new HistoryViewHolder(view);
        return holder;
      }
      // Any other type yields null, which RecyclerView does not accept; each item type must be 0,
      // 1 or 2.
      return null;
    }

    final class SearchWordViewHolder extends RecyclerView.ViewHolder {

      TextView keywordView;

      public SearchWordViewHolder(View view) {
        super(view);
        keywordView = (TextView) view.findViewById(R.id.search_word);
        view.setOnClickListener(new SearchWordClickListener(this));
      }
    }

    final class TitleViewHolder extends RecyclerView.ViewHolder {
      TextView textView;

      public TitleViewHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.search_history_header);
      }
    }

    final class HistoryViewHolder extends RecyclerView.ViewHolder {
      TextView titleView;
      TextView deleteIconView;

      public HistoryViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.search_history_header);
        deleteIconView = (TextView) view.findViewById(R.id.delete_icon);
      }
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }

  /** A word searches it; the history title (or the sticky header's delete text) clears the history. */
  static final class HotSearchItemClickListener implements OnItemClickListener {
    private final SearchActivity activity;
    private final List<SearchHistory> list;

    HotSearchItemClickListener(SearchActivity activity, List<SearchHistory> list) {
      this.activity = activity;
      this.list = list;
    }

    @Override public void onItemClick(int position) {
      if (position < 0 || position >= list.size()) {
        return;
      }
      SearchHistory item = list.get(position);
      if (item.getType() == SearchHistory.TYPE_CONTENT) {
        performSearch(activity, item.getKeyWord());
      } else if (item.getType() == SearchHistory.TYPE_DELETE_HEADER) {
        SearchHistoryDao.clear();
        while (!list.isEmpty() && !TextUtils.isEmpty(list.get(0).tag)) {
          list.remove(0);
          activity.adapter.notifyItemRemoved(0);
        }
      }
    }
  }

  /** Keeps the section title of the first row shown in the sticky header, with the delete text for history. */
  static final class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
    private final SearchActivity activity;
    private final List<SearchHistory> list;

    StickyHeaderScrollListener(final SearchActivity activity, List<SearchHistory> list) {
      this.activity = activity;
      this.list = list;
      activity.searchFunctionTxt.setOnClickListener(v -> activity.adapter.itemClickListener.onItemClick(0));
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
      if (first < 0 || first >= list.size()) {
        activity.stickyHeaderView.setVisibility(View.GONE);
        return;
      }
      SearchHistory item = list.get(first);
      activity.stickyHeaderView.setVisibility(View.VISIBLE);
      activity.searchHeaderTxt.setText(item.getHeader());
      activity.searchFunctionTxt.setVisibility(TextUtils.isEmpty(item.tag) ? View.GONE : View.VISIBLE);
    }
  }

  /** Rows: the history title and the saved keywords (newest first), then the hot words under their title. */
  static final class SearchHistoryLoadCallback implements SearchHistoryDao.LoadCallback {
    private final SearchActivity activity;
    private final String[] hotWords;

    SearchHistoryLoadCallback(SearchActivity activity, String[] hotWords) {
      this.activity = activity;
      this.hotWords = hotWords;
    }

    @Override public void onLoaded(List<SearchHistory> histories) {
      if (activity.isDestroyed()) {
        return;
      }
      List<SearchHistory> rows = activity.searchHistories;
      if (!histories.isEmpty()) {
        rows.add(row("搜索历史", SearchHistory.TYPE_DELETE_HEADER, "search", "搜索历史"));
        for (SearchHistory history : histories) {
          history.tag = "search";
          history.header = "搜索历史";
          rows.add(history);
        }
      }
      String hotTitle = activity.getString(R.string.search_hot_words_title);
      if (hotWords.length > 0) {
        rows.add(row(hotTitle, SearchHistory.TYPE_SECTION_HEADER, null, hotTitle));
      }
      for (String word : hotWords) {
        rows.add(row(word, SearchHistory.TYPE_CONTENT, null, hotTitle));
      }
      setupHotSearchList(activity, rows);
      activity.findViewById(R.id.search_list_loading).setVisibility(View.GONE);
    }

    private static SearchHistory row(String keyWord, int type, String tag, String header) {
      SearchHistory row = new SearchHistory.Builder().keyWord(keyWord).type(type).build();
      row.tag = tag;
      row.header = header;
      return row;
    }
  }

  static final class HotSearchWordsListener implements Response.Listener<String[]> {
    private final SearchActivity activity;

    HotSearchWordsListener(SearchActivity activity) {
      this.activity = activity;
    }

    @Override public void onResponse(String[] words) {
      if (!activity.isDestroyed()) {
        loadSearchHistory(activity, words == null ? new String[0] : words);
      }
    }
  }

  static final class HotSearchWordsErrorListener implements Response.ErrorListener {
    @Override public void onErrorResponse(VolleyError error) {
      Log.e(TAG, "hot search words: %s", error);
    }
  }

  /** The toolbar's action searches the typed keyword, or closes the screen when there is none. */
  static final class SearchEditActionClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    SearchEditActionClickListener(SearchActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View v) {
      String keyword = activity.toolbarView.getEditText().trim();
      if (keyword.isEmpty()) {
        activity.finish();
      } else {
        performSearch(activity, keyword);
      }
    }
  }

  static final class SearchEditKeyListener implements View.OnKeyListener {
    private final SearchActivity activity;

    SearchEditKeyListener(SearchActivity activity) {
      this.activity = activity;
    }

    @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
      if (keyCode != KeyEvent.KEYCODE_ENTER) {
        return false;
      }
      String keyword = activity.toolbarView.getEditText().trim();
      if (event.getAction() == KeyEvent.ACTION_UP && !keyword.isEmpty()) {
        performSearch(activity, keyword);
      }
      return true;
    }
  }

  /** Emptying the search bar takes the results away, back to the words and history. */
  static final class SearchTextWatcher implements TextWatcher {
    private final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
      this.activity = activity;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void afterTextChanged(Editable s) {
      Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.content);
      if (s.length() == 0 && results != null) {
        activity.getSupportFragmentManager().beginTransaction().remove(results).commit();
      }
    }
  }

  static final class EnterAnimationListener implements Animation.AnimationListener {
    private final SearchActivity activity;

    EnterAnimationListener(SearchActivity activity) {
      this.activity = activity;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
      activity.container.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
  }

  static final class ExitAnimationListener implements Animation.AnimationListener {
    private final SearchActivity activity;

    ExitAnimationListener(SearchActivity activity) {
      this.activity = activity;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
      finishWithoutAnimation(activity);
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
  }

  final class SearchWordClickListener implements View.OnClickListener {
    private final RecyclerView.ViewHolder holder;

    SearchWordClickListener(RecyclerView.ViewHolder holder) {
      this.holder = holder;
    }

    @Override public void onClick(View v) {
      if (adapter != null && adapter.itemClickListener != null) {
        adapter.itemClickListener.onItemClick(holder.getAdapterPosition());
      }
    }
  }
}
