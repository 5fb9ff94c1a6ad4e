package com.brarofen.eyepetizer.mvp.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;

/**
 * Shows what every card has, in the views of these ids that the layout holds: the title (the
 * presenter's own view when that is a text), the sub title, the description and the cover.
 */
public class CommonPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    // When the presenter's own view is a text, it is the title, and no R.id.title lookup is made.
    View titleView = view() instanceof TextView ? view() : findViewById(R.id.title);
    // Only the title gets the bold face, and only in a CustomFontTextView.
    bindTextView(titleView, model.getTitle(), TypefaceManager.BOLD);
    bindTextView(findViewById(R.id.subTitle), model.getSubTitle(), null);
    bindTextView(findViewById(R.id.description), model.getDescription(), null);
    View cover = findViewById(R.id.cover);
    // instanceof is false for null, so a layout without a cover is skipped.
    if (cover instanceof ImageView) {
      ImageLoader.load((ImageView) cover, model.getCoverImageUrl());
    }
  }

  private void bindTextView(View view, CharSequence text, String font) {
    // The custom font view is checked first. A view of neither kind, or none at all, is left
    // alone.
    if (view instanceof CustomFontTextView) {
      bindText((CustomFontTextView) view, text, font);
    } else if (view instanceof TextView) {
      bindText((TextView) view, text);
    }
  }

  /** An empty text hides its view. */
  protected void bindText(TextView view, CharSequence text) {
    view.setText(text);
    view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }

  protected void bindText(CustomFontTextView view, CharSequence text, String font) {
    view.setFont(font);
    view.setText(text);
    // Visibility follows the text in both overloads, so a card missing a field shows no empty row.
    view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }
}
