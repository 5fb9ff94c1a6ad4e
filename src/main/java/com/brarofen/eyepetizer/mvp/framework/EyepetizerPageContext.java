package com.brarofen.eyepetizer.mvp.framework;

import android.view.View;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ActivityStateChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * What the cards of one list share: the adapter, the list it shows, and the state of the page.
 * The page tells it when it pauses, resumes or is shown or hidden, and it tells the cards that
 * listen, in the same terms.
 */
public class EyepetizerPageContext {

  /** A card that follows the state of its page, such as one that plays a video. */
  public interface ListViewStateListener {
    void onPause();

    void onResume();

    void userVisibleChanged(boolean isVisible);
  }

  private final List<ListViewStateListener> listeners = new ArrayList<>();
  private EyepetizerAdapter adapter;
  /**
   * This is boxed, so null means neither shown nor hidden has been reported yet.
   */
  private Boolean userVisible;

  public void setAdapter(EyepetizerAdapter adapter) {
    this.adapter = adapter;
  }

  public EyepetizerAdapter getAdapter() {
    return adapter;
  }

  public DataListHelper getDataListHelper() {
    return adapter == null || adapter.getDataList() == null ? null : adapter.getDataList().getDataListHelper();
  }

  /** Adds the card once; a card added after the page was shown or hidden is told which. */
  public void addListViewStateListener(ListViewStateListener listener) {
    // A card added twice is neither listed twice nor told twice.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
      if (userVisible != null) {
        listener.userVisibleChanged(userVisible);
      }
    }
  }

  public void removeListViewStateListener(ListViewStateListener listener) {
    listeners.remove(listener);
  }

  public void onPause() {
    // A copy is iterated, so cards may add or remove themselves while being told.
    for (ListViewStateListener listener : new ArrayList<>(listeners)) {
      listener.onPause();
    }
  }

  public void onResume() {
    for (ListViewStateListener listener : new ArrayList<>(listeners)) {
      listener.onResume();
    }
  }

  public void userVisibleChanged(boolean isVisible) {
    // The state is stored before telling, so cards added later are told the latest one.
    userVisible = isVisible;
    for (ListViewStateListener listener : new ArrayList<>(listeners)) {
      listener.userVisibleChanged(isVisible);
    }
  }

  /** A tap on a card's model: a video opens its detail within this list, anything else its action. */
  public void onClick(View view, Model model) {
    // A null model does nothing.
    if (model == null) {
      return;
    }
    if (model instanceof VideoModel) {
      // A video opens with the list's helper and the position BaseListAdapter set. The helper is
      // null when there is no adapter or list.
      ActivityStateChecker.open(view.getContext(), getDataListHelper(), model, model.getPosition());
    } else {
      model.getAction().run(view);
    }
  }
}
