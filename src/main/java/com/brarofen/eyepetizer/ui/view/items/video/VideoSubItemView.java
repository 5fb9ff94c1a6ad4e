/*
 * Fills one collection tile from several kinds of model. Each bind overload picks a cover URL, a
 * title, a second line, a duration in seconds and whether the tile is an ad. It then hands them to
 * show, which sets every view and the click listener. The bind from BindableItemView sends taps to
 * the page context together with the model, and recycle clears the image and the listener when the
 * list reuses the tile.
 */
package com.brarofen.eyepetizer.ui.view.items.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.AdCampaignModel;
import com.brarofen.eyepetizer.mvp.model.CampaignModel;
import com.brarofen.eyepetizer.mvp.model.FollowCardModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.items.BindableItemView;
import com.brarofen.eyepetizer.util.TimeFormatter;

/**
 * A tile of a horizontal collection: a cover with its duration, a title and a line under it.
 */
public class VideoSubItemView extends LinearLayout implements BindableItemView {

  private final ImageView cover;
  private final TextView duration;
  private final TextView title;
  private final TextView description;
  private final TextView label;

  public VideoSubItemView(Context context) {
    super(context);
    setOrientation(VERTICAL);
    // Inflated with this view as parent and attached to it, so the item_video_sub views become
    // this tile's children before the findViewById calls.
    LayoutInflater.from(context).inflate(R.layout.item_video_sub, this, true);
    cover = findViewById(R.id.cover);
    duration = findViewById(R.id.duration);
    title = findViewById(R.id.title);
    description = findViewById(R.id.description);
    label = findViewById(R.id.label);
  }

  /**
   * Shared by every bind, so each call sets all views and the listener again, leaving nothing from
   * the tile's last model.
   */
  private void show(String image, CharSequence titleText, CharSequence descriptionText, int seconds, boolean ad,
      View.OnClickListener listener) {
    ImageLoader.load(cover, image);
    title.setText(titleText);
    description.setText(descriptionText);
    // An empty or null second line hides its row instead of leaving a blank gap.
    description.setVisibility(TextUtils.isEmpty(descriptionText) ? GONE : VISIBLE);
    duration.setText(TimeFormatter.formatDuration(seconds));
    // Campaigns and generic models pass 0, which hides the duration; the text is still set, e.g.
    // for a value of 0.
    duration.setVisibility(seconds > 0 ? VISIBLE : GONE);
    // Only the ad campaign overload passes true for this flag.
    label.setVisibility(ad ? VISIBLE : GONE);
    setOnClickListener(listener);
  }

  private static CharSequence videoLine(VideoModel video) {
    // A category such as "Travel" gives "#Travel"; an empty category gives no second line.
    return TextUtils.isEmpty(video.getCategory()) ? null : "#" + video.getCategory();
  }

  public void bind(VideoModel video, View.OnClickListener listener) {
    show(video.getCoverImageUrl(), video.getTitle(), videoLine(video), video.getDuration(), false, listener);
  }

  public void bind(EyepetizerPageContext pageContext, AdCampaignModel campaign, View.OnClickListener listener) {
    AdCampaignModel.AdHeader header = campaign.getHeader();
    // The header's title is preferred, and the campaign's own title is used when there is no
    // header or its title is empty.
    CharSequence titleText = header != null && !TextUtils.isEmpty(header.getTitle()) ? header.getTitle() : campaign.getTitle();
    // Unlike the title, the description comes from the header whenever a header exists, even if
    // that description is empty.
    show(campaign.getImage(), titleText, header == null ? campaign.getDescription() : header.getDescription(), 0, true,
        listener);
  }

  public void bind(EyepetizerPageContext pageContext, FollowCardModel card, VideoModel video,
      View.OnClickListener listener) {
    // The second line is the card header's title, or is hidden when the card has no header.
    CharSequence by = card.getHeader() == null ? null : card.getHeader().getTitle();
    show(video.getCoverImageUrl(), video.getTitle(), by, video.getDuration(), false, listener);
  }

  public void bind(CampaignModel campaign, View.OnClickListener listener) {
    show(campaign.getImage(), campaign.getTitle(), campaign.getDescription(), 0, false, listener);
  }

  @Override
  public void bind(final Model model, final EyepetizerPageContext pageContext) {
    // The model and page context are captured, so a tap reports this model to the page context.
    show(model.getCoverImageUrl(), model.getTitle(), model.getDescription(), 0, false,
        v -> pageContext.onClick(v, model));
  }

  @Override
  public void recycle() {
    // Clearing the cover keeps the old image from showing while the reused tile loads its next
    // one.
    cover.setImageDrawable(null);
    setOnClickListener(null);
  }
}
