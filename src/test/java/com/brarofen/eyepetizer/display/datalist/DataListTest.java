package com.brarofen.eyepetizer.display.datalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.AutoPlayFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataListTest {

  private final List<String> events = new ArrayList<>();

  private final DataLoadListener<Model> recorder = new DataLoadListener<Model>() {
    @Override public void onLoadingStart(Op op) {
    }

    @Override public void onLoadingSuccess(Op op, LoadResult<Model> result) {
      events.add(op + " " + result.position + " " + result.count);
    }

    @Override public void onLoadingError(Exception e) {
      events.add("error");
    }

    @Override public void onCurrentChange(Model model) {
    }
  };

  private DataList<?, Model> list(String path) {
    DataList<?, Model> list = DataListProvider.get(VideoListType.COMMON, AppUtils.apiRoot() + path);
    list.registerDataLoadListener(recorder);
    return list;
  }

  @Test
  public void pagesFollowNextPageUrlUntilTheEnd() {
    // The test expects this feed to give 10 items, then, at its next page, the last 4.
    DataList<?, Model> list = list("/api/v5/index/tab/feed?id=2&num=10");
    list.refresh(false);
    StandIn.idleUntil(() -> events.size() == 1);
    assertEquals("REFRESH 0 10", events.get(0));
    assertFalse(list.isEndOfData());

    list.loadMore();
    StandIn.idleUntil(() -> events.size() == 2);
    assertEquals("ADD 10 4", events.get(1));
    assertTrue(list.isEndOfData());
    // 10 from the refresh plus the 4 added.
    assertEquals(14, list.size());
    assertTrue(list.getItems().stream().anyMatch(item -> item instanceof VideoModel));

    // At the end of data, the list is expected not to be loading right after another loadMore and
    // a refresh(false).
    list.loadMore();
    list.refresh(false);
    assertFalse(list.isLoading());
  }

  @Test
  public void cardsOfEveryKindParseAndAServerErrorIsReported() {
    DataList<?, Model> community = list("/api/v5/index/tab/feed?id=101&num=10");
    community.refresh(true);
    StandIn.idleUntil(() -> events.size() == 1);
    assertTrue(community.getItem(0) instanceof AutoPlayFollowCardModel);

    StandIn.post("/stub/fail?path=/api/v5/index/tab/feed&times=1", "");
    community.refresh(true);
    StandIn.idleUntil(() -> events.size() == 2);
    assertEquals("error", events.get(1));
    // The failed refresh leaves the 10 items of the first load in place.
    assertEquals(10, community.size());
  }
}
