package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed: its pages hold typed items, and the list holds the cards that this app shows.
 */
public class FeedDataList extends DataList<CommonVideoListModel, Model> {

  public FeedDataList(DataListHelper helper) {
    super(helper, CommonVideoListModel.class);
  }

  @Override
  protected List<Model> getItemsOf(CommonVideoListModel page) {
    List<Model> cards = new ArrayList<>();
    // A page with no item list, a null item or an item without data adds no card. The list can
    // hold fewer cards than the page had items.
    if (page.getItemList() != null) {
      for (FeedModel.Item item : page.getItemList()) {
        if (item != null && item.getData() != null) {
          cards.add(item.getData());
        }
      }
    }
    return cards;
  }
}
