/*
 * Backs the recommendation card pager with one card per video plus a last end card that reports
 * matchedCount against the number of videos. getCount adds one for that end card, and getItem and
 * getItemId give null and -1 for it, so anything that reads items as models passes over it.
 * getView picks the end-card branch by position and otherwise reuses or inflates a video card,
 * holding its child views in a VideoCardView tag and filling them from the video. Every card, end
 * card included, reports taps to the one click listener.
 */
package com.brarofen.eyepetizer.ui.view.recommend;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.TimeFormatter;

import java.util.List;

/**
 * The cards of the recommendations: one a video, then an end card that counts the videos marked
 * as favourites; a tap on a card goes to the click listener.
 */
public class RecommendAdapter extends BaseAdapter {

  private final Fragment fragment;
  private final List<VideoModel> videos;
  private final View.OnClickListener clickListener;
  /**
   * Stays 0 until setMatchedCount is called, so the end card counts 0 at first.
   */
  private int matchedCount;

  public RecommendAdapter(Fragment fragment, List<VideoModel> videos,
      View.OnClickListener clickListener) {
    this.fragment = fragment;
    this.videos = videos;
    this.clickListener = clickListener;
  }

  /**
   * notifyDataSetChanged makes the pager call getView again, so the end card's text picks up the
   * new count.
   */
  public void setMatchedCount(int matchedCount) {
    this.matchedCount = matchedCount;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // The extra card is the end card; an empty video list still gives a count of 1.
    return videos.size() + 1;
  }

  @Override
  public Object getItem(int position) {
    // The end card has no model behind it, so null; its item id below is -1 for the same reason.
    return position < videos.size() ? videos.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position < videos.size() ? videos.get(position).getId() : -1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // With 3 videos, positions 0 to 2 are video cards and position 3 is the end card.
    if (position == videos.size()) {
      TextView endCard = convertView instanceof TextView ? (TextView) convertView
          : (TextView) inflater.inflate(R.layout.item_recommend_end_card, parent, false);
      // The count of marked videos goes first, then the total; with 2 of 3 marked, the arguments
      // are 2 and 3.
      endCard.setText(fragment.getString(R.string.recommend_end_card, matchedCount, videos.size()));
      endCard.setOnClickListener(clickListener);
      return endCard;
    }
    View view = convertView;
    // A recycled view without a VideoCardView tag, such as the end card, cannot be refilled as a
    // video card, so a new one is inflated and tagged.
    if (view == null || !(view.getTag() instanceof VideoCardView)) {
      view = inflater.inflate(R.layout.item_recommend_card, parent, false);
      view.setTag(new VideoCardView(view));
    }
    VideoCardView card = (VideoCardView) view.getTag();
    VideoModel video = videos.get(position);
    ImageLoader.load(card.cover, video.getCover().getFeed());
    ImageLoader.load(card.blurImage, video.getCover().getBlurred());
    card.title.setText(video.getTitle());
    card.subTitle.setText(video.getCategory() + " / " + TimeFormatter.formatDuration(video.getDuration()));
    card.description.setText(video.getDescription());
    view.setOnClickListener(clickListener);
    return view;
  }

  /**
   * Holds a video card's child views, bound by ButterKnife once when the card is inflated and kept
   * in the view's tag for reuse.
   */
  static final class VideoCardView {
    SimpleDraweeView cover;
    SimpleDraweeView blurImage;
    TextView title;
    TextView subTitle;
    TextView description;

    VideoCardView(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
