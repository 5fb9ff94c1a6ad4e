package com.brarofen.nirvana.framework.ui.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.nirvana.framework.ui.ViewPresenter;

/**
 * A list whose items are shown by presenters.
 */
public class NirvanaRecyclerView extends RecyclerView {

  public NirvanaRecyclerView(Context context) {
    super(context);
  }

  public NirvanaRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Holds an item's view and the presenter that shows its model. */
  public static class PresenterViewHolder extends RecyclerView.ViewHolder {
    /**
     * Made with the view, so the item view keeps one presenter for its whole life; only the model
     * changes.
     */
    public final ViewPresenter presenter;

    public PresenterViewHolder(View itemView, ViewPresenter presenter) {
      super(itemView);
      this.presenter = presenter;
    }
  }
}
