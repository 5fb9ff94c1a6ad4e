package com.brarofen.eyepetizer.mvp.adapter;

import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;

/**
 * The adapter of a list screen: it shows its data list's items from the start and follows each
 * change of the list.
 *
 * @param <M> the pages of the list
 * @param <T> the items of the list
 */
public class BaseListAdapter<M, T extends Model> extends EyepetizerAdapter<M, T> {

  public BaseListAdapter(DataList<M, T> dataList) {
    super(dataList);
    if (dataList != null) {
      // This adapter hears of each later change to the list.
      dataList.registerDataLoadListener(this);
      syncAll();
      // Each item learns its index in data, which getLogIndex and the page context's tap handling
      // read.
      for (int i = 0; i < data.size(); i++) {
        data.get(i).setPosition(i);
      }
    }
  }

  /** Shows again the items of the id. */
  public void rebindViewHoldersBy(long modelId) {
    for (NirvanaRecyclerView.PresenterViewHolder holder : viewHolders) {
      // Adapter positions count the header rows. Subtracting them gives the index in data, e.g.
      // adapter position 3 with one header is item 2.
      int position = holder.getAdapterPosition() - getHeaderCount();
      // The bounds check skips holders of headers and of rows past the data.
      if (position >= 0 && position < data.size() && data.get(position).getModelId() == modelId) {
        holder.presenter.bind(data.get(position));
      }
    }
  }
}
