/*
 * Makes a video row selectable through the adapter's status manager. The checkbox is shown only
 * while the list's EDIT status is SUCCESS, and its check follows the item's SELECT status. A tap
 * toggles SELECT while editing and opens the video otherwise.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.CheckBox;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus.ItemStatusListener.Action;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus.ItemStatusListener.Status;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * A video of a list that can be edited: while the list is in edit mode a tap selects or
 * deselects the video, else it opens it.
 */
class VideoSelectPresenter extends BasePresenter {

  @Override
  protected void bind(final Model model) {
    final CheckBox select = (CheckBox) findViewById(R.id.select);
    // An adapter that is not a ListAdapterWithStatus has no edit mode, so the checkbox is hidden
    // and a tap always opens the video.
    if (!(pageContext().getAdapter() instanceof ListAdapterWithStatus)) {
      select.setVisibility(View.GONE);
      view().setOnClickListener(v -> pageContext().onClick(v, model));
      return;
    }
    final ListAdapterWithStatus.StatusManager status =
        ((ListAdapterWithStatus) pageContext().getAdapter()).getStatusManager();
    boolean editing = status.getListStatus(Action.EDIT) == Status.SUCCESS;
    select.setVisibility(editing ? View.VISIBLE : View.GONE);
    select.setChecked(status.getStatus(model.getModelId(), Action.SELECT) == Status.SUCCESS);
    view().setOnClickListener(v -> {
      // The edit mode is read again on every tap rather than taken from bind, so a tap follows the
      // mode in force at that moment.
      if (status.getListStatus(Action.EDIT) != Status.SUCCESS) {
        pageContext().onClick(v, model);
        return;
      }
      boolean selected = status.getStatus(model.getModelId(), Action.SELECT) == Status.SUCCESS;
      // Selecting stores SUCCESS and deselecting stores NONE. The checkbox is then set by hand to
      // the new value, since it is not rebound.
      status.setStatus(model.getModelId(), Action.SELECT, selected ? Status.NONE : Status.SUCCESS);
      select.setChecked(!selected);
    });
  }
}
