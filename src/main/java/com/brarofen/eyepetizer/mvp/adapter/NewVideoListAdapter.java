package com.brarofen.eyepetizer.mvp.adapter;

import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * The adapter of the video list screens: cards whose items can be selected in an edit mode.
 */
public class NewVideoListAdapter<M, T extends Model> extends ListAdapterWithStatus<M, T> {

  /**
   * All behaviour, including the status manager and edit mode, comes from ListAdapterWithStatus.
   */
  public NewVideoListAdapter(DataList<M, T> dataList) {
    super(dataList);
  }
}
