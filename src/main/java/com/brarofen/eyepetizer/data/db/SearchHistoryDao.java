package com.brarofen.eyepetizer.data.db;

import android.os.Handler;
import android.os.Looper;

import com.brarofen.eyepetizer.model.SearchHistory;
import com.orm.SugarRecord;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The saved search keywords, one row a keyword, kept in the local database off the main thread;
 * loads answer on the main thread, newest first.
 */
public final class SearchHistoryDao {

  /**
   * One thread runs every task, so save, load and clear run in call order, and a load after a save
   * sees the saved row.
   */
  private static final Executor DB = Executors.newSingleThreadExecutor();
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private SearchHistoryDao() {
  }

  public interface LoadCallback {
    void onLoaded(List<SearchHistory> histories);
  }

  /** Saves the keyword with its search time, in place of an older row of the same keyword. */
  public static void save(final SearchHistory history) {
    DB.execute(() -> {
      // Old rows of the keyword are deleted before saving, so each keyword keeps one row.
      for (SearchHistory old : SugarRecord.find(SearchHistory.class, "keyWord = ?", history.getKeyWord())) {
        old.delete();
      }
      history.save();
    });
  }

  public static void loadAll(final LoadCallback callback) {
    DB.execute(() -> {
      // Rows with the same searchTime are ordered by id, the later row first.
      final List<SearchHistory> histories = SugarRecord.listAll(SearchHistory.class, "searchTime DESC, ID DESC");
      // The callback runs on the main thread.
      MAIN.post(() -> callback.onLoaded(histories));
    });
  }

  public static void clear() {
    DB.execute(() -> SugarRecord.deleteAll(SearchHistory.class));
  }
}
