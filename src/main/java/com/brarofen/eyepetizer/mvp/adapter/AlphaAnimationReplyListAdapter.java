package com.brarofen.eyepetizer.mvp.adapter;

import android.view.animation.AlphaAnimation;

import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;

/**
 * The adapter of a list over a video's detail: each item fades in the first time it shows; its
 * replies can be liked and deleted as in any reply list.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AlphaAnimationReplyListAdapter extends ReplyListAdapter {

  private static final long FADE_DURATION = 300;

  // This is the highest position faded in so far. It starts at -1 so that position 0 fades too.
  private int lastShown = -1;

  public AlphaAnimationReplyListAdapter(DataList dataList) {
    super(dataList);
  }

  @Override
  public void onBindViewHolder(NirvanaRecyclerView.PresenterViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    // Only positions past the highest one shown fade, so scrolling back up rebinds without
    // animating again.
    if (position > lastShown) {
      lastShown = position;
      AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
      fadeIn.setDuration(FADE_DURATION);
      holder.itemView.startAnimation(fadeIn);
    }
  }
}
