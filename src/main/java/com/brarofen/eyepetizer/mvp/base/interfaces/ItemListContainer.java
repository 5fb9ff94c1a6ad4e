/*
 * Lets a model hand out the FeedModel item list it holds.
 */
package com.brarofen.eyepetizer.mvp.base.interfaces;

import com.brarofen.eyepetizer.mvp.model.FeedModel;

public interface ItemListContainer {
  FeedModel.ItemList getItemList();
}
