package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.share.CardVideoShareView;
import com.brarofen.eyepetizer.ui.view.share.PictureCardShareView;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

import java.util.Arrays;
import java.util.List;

/**
 * A dialog of text rows to pick from, under a title and, when set, the video or picture that the
 * choice is about; the cancel button closes it. Each row's tag is its text, so a click listener
 * can tell the rows by it. The rows are read when the dialog shows, so a list filled after
 * setItems shows whole.
 */
public class ArrayListDialog {

  private final Dialog dialog;
  private final ListView listView;
  private final TextView titleView;
  private final TextView cancelView;
  private final View contentView;
  private final Activity activity;

  public ArrayListDialog(Activity activity) {
    this.activity = activity;
    dialog = new Dialog(activity);
    dialog.setContentView(R.layout.dialog_array_list);
    listView = dialog.findViewById(R.id.dialog_list);
    titleView = dialog.findViewById(R.id.dialog_title);
    cancelView = dialog.findViewById(R.id.dialog_cancel);
    contentView = dialog.findViewById(R.id.dialog_content);
    cancelView.setOnClickListener(v -> dismiss());
  }

  public ArrayListDialog setItems(List<String> items, final AdapterView.OnItemClickListener listener) {
    listView.setAdapter(new ArrayAdapter<String>(dialog.getContext(), R.layout.item_array_list_dialog, items) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.setTag(getItem(position));
        return row;
      }
    });
    listView.setOnItemClickListener(listener);
    return this;
  }

  public ArrayListDialog setItems(String[] items, AdapterView.OnItemClickListener listener) {
    return setItems(Arrays.asList(items), listener);
  }

  public ArrayListDialog setItemList(List<String> items, AdapterView.OnItemClickListener listener) {
    return setItems(items, listener);
  }

  public ArrayListDialog setHeaderText(String title) {
    return setTitle(title);
  }

  public ArrayListDialog setNegativeText(String text) {
    return setCancelText(text);
  }

  public ArrayListDialog setTitle(String title) {
    titleView.setText(title);
    titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    return this;
  }

  public ArrayListDialog setCancelText(String text) {
    cancelView.setText(text);
    return this;
  }

  public ArrayListDialog setNegativeButton(String text) {
    return setCancelText(text);
  }

  public ArrayListDialog setButtonText(String text) {
    return setCancelText(text);
  }

  /** Names what picking a row does, over the rows. */
  public ArrayListDialog setConfirmText(String text) {
    return setTitle(text);
  }

  /** Shows the video the choice is about: its cover and title. */
  public ArrayListDialog setVideo(VideoModel video) {
    return setContent(video, true);
  }

  /** Shows what the choice is about: a video's cover, or the picture itself, with its title. */
  public ArrayListDialog setContent(VideoModel model, boolean isVideo) {
    if (model == null) {
      contentView.setVisibility(View.GONE);
      return this;
    }
    contentView.setVisibility(View.VISIBLE);
    ImageLoader.load((ImageView) dialog.findViewById(R.id.dialog_cover), isVideo ? model.getCoverImageUrl() : model.getUrl());
    ((TextView) dialog.findViewById(R.id.dialog_content_title)).setText(model.getTitle());
    return this;
  }

  /** Shows the picture (or video) the choice is about, with the buttons that share it. */
  public ArrayListDialog setShareModel(VideoModel model, boolean isPicture) {
    setContent(model, !isPicture);
    ShareView shareView = isPicture ? new PictureCardShareView(activity) : new CardVideoShareView(activity);
    ((ViewGroup) contentView.getParent()).addView(shareView, 1);
    shareView.setShareObject(isPicture ? Long.valueOf(model.getId()) : model);
    return this;
  }

  public void show() {
    dialog.show();
  }

  public void showDialog() {
    show();
  }

  public void dismiss() {
    dialog.dismiss();
  }
}
